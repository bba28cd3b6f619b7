// Stand-in for the Hikvision Hatom player's play settings (com.hikvision.hatomplayer.PlayConfig).
package com.hikvision.hatomplayer;

public class PlayConfig {
    public boolean hardDecode;
}

/*
 * Settings screen that reuses the shared settings activity but, of the four toggles set here,
 * shows only location.
 */
package link.qingzhou.face_display;

import link.qingzhou.common.activity.SettingsActvity;

public class Settings extends SettingsActvity {


    @Override
    protected void initSettingConfig() {
        settingConfig.showCamera = false;
        settingConfig.showLocation = true;
        settingConfig.showDoor = false;
        settingConfig.showSetNetwork = false;
    }
}

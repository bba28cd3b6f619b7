// Stand-in for the serial helper library's received-data record (tp.xmaihh.serialport.bean.ComBean):
// bRec holds exactly the bytes of one read.
package tp.xmaihh.serialport.bean;

public class ComBean {
    public byte[] bRec;

    public ComBean(byte[] buffer, int size) {
        bRec = new byte[size];
        System.arraycopy(buffer, 0, bRec, 0, size);
    }
}

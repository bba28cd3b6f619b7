/*
 * Drives the serial RFID readers through a named pipe made with mkfifo in a temp directory, so
 * real file reads and writes play the part of the port. Cards is registered on the default
 * EventBus around each test and queues every EventRfidCodeReaded so tests can wait on it, while
 * the log helpers check what the readers logged under their tags. The tests go from the
 * reader.json configuration through ComReader and SerialPortHelper to the frame processors, and
 * end with delivery to a started activity.
 */
package link.qingzhou.common.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import link.qingzhou.common.eventbus.EventRfidCodeReaded;
import link.qingzhou.face_display.ScreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The serial RFID readers, fed through a real FIFO standing for the port. */
@RunWith(RobolectricTestRunner.class)
public class SerialReaderTest {
    private File dir;
    private File fifo;
    private final Cards cards = new Cards();

    public static class Cards {
        /**
         * Events may be posted off the test thread, so a blocking queue lets tests poll with a
         * timeout.
         */
        final BlockingQueue<EventRfidCodeReaded> read = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(EventRfidCodeReaded event) {
            read.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("serial").toFile();
        fifo = new File(dir, "ttyS3");
        // mkfifo must exist on the host running the tests; the test fails at once if it exits
        // non-zero.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        EventBus.getDefault().register(cards);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(cards);
        fifo.delete();
        dir.delete();
    }

    /** Writes as the device does; opened for reading too, so it never waits for a reader. */
    private void send(int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        try (FileChannel port = FileChannel.open(fifo.toPath(), StandardOpenOption.READ, StandardOpenOption.WRITE)) {
            port.write(ByteBuffer.wrap(data));
        }
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Polls every 20 ms for up to 5 s, then asserts once more so the failure names the missing
     * message.
     */
    private static void waitLogged(String tag, String msg) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!logged(tag, msg) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(msg, logged(tag, msg));
    }

    @Test
    public void readerJsonOpensTheHr2609ReadersOfTheZc328Board() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The configuration is looked for under /system/etc/<package>/reader.json, so the test
        // refuses to run over a file left behind.
        File etc = new File("/system/etc/" + app.getPackageName());
        File json = new File(etc, "reader.json");
        assertFalse("leftover " + json, json.exists());
        SerialPortReaderUtils.initReader(app, "zc328");
        assertTrue(logged("SerialPortReaderUtils", "读卡器配置文件不存在: " + json));

        // top ends as the highest directory that did not exist yet, so cleanup removes only
        // directories this test created.
        File top = null;
        for (File f = etc; !f.exists(); f = f.getParentFile()) {
            top = f;
        }
        assertTrue(etc.isDirectory() || etc.mkdirs());
        try {
            // Two readers are configured: an HR2609 on the FIFO and an OTHER on /dev/null, which
            // is refused as an unsupported type while the first still opens.
            Files.write(json.toPath(), ("[{\"device\":\"" + fifo + "\",\"bandRate\":9600,\"type\":\"HR2609\"},"
                    + "{\"device\":\"/dev/null\",\"bandRate\":9600,\"type\":\"OTHER\"}]").getBytes(StandardCharsets.UTF_8));
            SerialPortReaderUtils.initReader(app, "qj");
            assertTrue(logged("SerialPortReaderUtils", "硬件设备未适配"));
            SerialPortReaderUtils.initReader(app, "zc328");
            assertTrue(logged("SerialPortReaderUtils", "读卡器类型不支持！"));
            assertTrue(logged("ComReader", fifo + " 串口初始化成功"));

            // A frame led by 0xAA whose last four bytes hold the card low byte first: 0x12345678
            // is 305419896.
            send(0xAA, 0x06, 0x01, 0x01, 0x78, 0x56, 0x34, 0x12);
            EventRfidCodeReaded card = cards.read.poll(5, TimeUnit.SECONDS);
            assertNotNull(card);
            assertEquals("305419896", card.getCode());
            // The source does not come from the path: the QingJu test below reads this same ttyS3
            // FIFO and expects ttyS1.
            assertEquals("ttyS3", card.getSource());
        } finally {
            json.delete();
            // Deletes json's parent directories upward until top's parent, so only the directories
            // made above are removed.
            for (File f = etc; top != null && !f.equals(top.getParentFile()); f = f.getParentFile()) {
                f.delete();
            }
            // the reader is not kept by its caller: end its thread as the process end would
            Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().equals("com reader thread")).forEach(Thread::interrupt);
        }
    }

    @Test
    public void comReaderHandsTheReadBytesOnUntilClosed() throws Exception {
        BlockingQueue<byte[]> got = new LinkedBlockingQueue<>();
        ComReader reader = ComReader.create();
        // The callback copies only the first size bytes, as the rest of the buffer is not part of
        // that read.
        reader.init(fifo.getPath(), 9600, (buffer, size) -> got.add(Arrays.copyOf(buffer, size)));
        send(0x01, 0x02, 0x03);
        assertArrayEquals(new byte[]{1, 2, 3}, got.poll(5, TimeUnit.SECONDS));

        // The read thread is private, so it is fetched by reflection to check that close ends it
        // within 5 s.
        Field field = ComReader.class.getDeclaredField("mReadThread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(reader);
        reader.close();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void haiQingFramesPostTheCardNumberLowByteFirst() {
        HaiQingReaderProcessor processor = new HaiQingReaderProcessor();
        // The first frame is split over two calls and joined before decoding; it differs from the
        // later frame in its fourth byte, is logged with card bytes 0102 and posts nothing.
        processor.process(new byte[]{(byte) 0xAA, 0x06, 0x01, 0x04}, 4);
        processor.process(new byte[]{0x01, 0x02}, 2);
        assertTrue(logged("HaiQingReaderProcessor", "result: 0102不可用"));
        // Card bytes 01 02 00 00 read low byte first give 0x201, which is 513.
        processor.process(new byte[]{(byte) 0xAA, 0x06, 0x01, 0x01, 0x01, 0x02, 0x00, 0x00}, 8);

        // The card is already queued when process returns, so no wait is needed; the second poll
        // proves that only one card came out.
        EventRfidCodeReaded card = cards.read.poll();
        assertEquals("513", card.getCode());
        assertEquals("ttyS3", card.getSource());
        assertNull(cards.read.poll());
    }

    @Test
    public void qingJuReaderPostsFourByteFrames() throws Exception {
        SerialPortHelper.get().init(fifo.getPath(), 9600, new QingJuRfidReaderProcessor());
        // Four raw bytes with no header make one card, low byte first: 0x78563412 is 2018915346.
        send(0x12, 0x34, 0x56, 0x78);
        EventRfidCodeReaded card = cards.read.poll(5, TimeUnit.SECONDS);
        assertNotNull(card);
        assertEquals("2018915346", card.getCode());
        assertEquals("ttyS1", card.getSource());

        // Three bytes are only logged as hex and post nothing; the 200 ms poll confirms that no
        // card follows.
        send(0x12, 0x34, 0x56);
        waitLogged("SerialPortHelper", "HEX:123456");
        assertNull(cards.read.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void startedWebActivityReceivesReadCards() throws Exception {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        // the activity first, so its delivery is queued before the test hears of the card
        EventBus.getDefault().unregister(cards);
        EventBus.getDefault().register(cards);
        SerialPortHelper.get().init(fifo.getPath(), 9600, new QingJuRfidReaderProcessor());
        send(0x01, 0x00, 0x00, 0x00);
        assertNotNull(cards.read.poll(5, TimeUnit.SECONDS));
        // Main-thread deliveries run only when the looper is idled, so the activity's log is
        // checked afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("WebActivity", "EventRfidCodeReaded"));

        // Once paused and stopped, the activity must no longer log cards; the log is cleared so
        // that only new messages count.
        controller.pause().stop();
        ShadowLog.clear();
        send(0x02, 0x00, 0x00, 0x00);
        assertNotNull(cards.read.poll(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("WebActivity", "EventRfidCodeReaded"));
        controller.destroy();
    }
}

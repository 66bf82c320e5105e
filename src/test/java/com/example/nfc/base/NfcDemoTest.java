/*
 * Robolectric tests of NfcDemoActivity and the nfc helper it uses, with tags built by NfcTags and
 * its shadows of TagTechnology and Ndef. Tag and NDEF intents are delivered through
 * ActivityController.newIntent, the way the system hands them to a running activity. Results come
 * back later from a worker thread, so each check polls the status line, a toast or the tag's
 * written message. Further cases cover NFC switched off, a helper with no callback and a device
 * with no adapter.
 */
package com.example.nfc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.nfc.base.testing.NfcTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/** Job 10: the NFC demo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NfcTags.ShadowTagTechnology.class, NfcTags.ShadowNdef.class})
public class NfcDemoTest {

    private static String text(NfcDemoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The demo reads and writes on a worker thread and reports back on the main thread. */
    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        // Polls up to 200 times at 10 ms each, about 2 s, and idles the main looper on every pass
        // so that results posted to it run. The final assert fails if the condition never became
        // true.
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    @Test
    public void readsWritesAndClears() throws Exception {
        // This must come before the activity is built, because the status line is set during
        // setup.
        NfcAdapter adapter = NfcTags.enableNfc();
        ActivityController<NfcDemoActivity> controller = Robolectric.buildActivity(NfcDemoActivity.class).setup();
        NfcDemoActivity demo = controller.get();
        assertEquals("NFC状态：NFC已就绪", text(demo, R.id.tvNfcStatus));
        // Android 12 and later refuse a PendingIntent without a mutability flag; the tag extras need a mutable one.
        assertNotEquals(0, shadowOf(shadowOf(adapter).getIntent()).getFlags() & PendingIntent.FLAG_MUTABLE);

        NdefMessage message = new NdefMessage(NdefRecord.createMime("text/plain", "Stored text".getBytes(StandardCharsets.UTF_8)));
        // An NDEF intent carries its messages in this extra, and the text/plain payload is shown
        // as the content.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
        waitFor(() -> text(demo, R.id.tvNfcStatus).endsWith("读取完成"));
        assertEquals("Stored text", text(demo, R.id.tvNfcContent));

        // Tap the write button, then hold the tag to the phone.
        Tag tag = NfcTags.ndef(5, message);
        // A click starts a write, and the next tag to arrive receives it.
        demo.findViewById(R.id.btnWriteNfc).performClick();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        waitFor(() -> text(demo, R.id.tvNfcStatus).endsWith("写入完成"));
        assertEquals("写入成功", ShadowToast.getTextOfLatestToast());

        // Or keep it held while the tag arrives.
        demo.findViewById(R.id.btnWriteNfc).setPressed(true);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, NfcTags.plainNfcA(6)));
        waitFor(() -> "NFC错误: 不支持的NFC标签类型".equals(ShadowToast.getTextOfLatestToast()));

        // The written text record reads back as its text alone.
        demo.findViewById(R.id.btnWriteNfc).setPressed(false);
        // ndefWritten returns what the earlier write left on the tag, and it is fed back here as a
        // fresh read.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{NfcTags.ndefWritten(tag)}));
        waitFor(() -> text(demo, R.id.tvNfcStatus).endsWith("读取完成"));
        assertEquals("Hello NFC!", text(demo, R.id.tvNfcContent));

        demo.findViewById(R.id.btnClearContent).performClick();
        assertEquals("", text(demo, R.id.tvNfcContent));
        assertEquals("NFC状态：NFC已就绪", text(demo, R.id.tvNfcStatus));
    }

    @Test
    public void nfcOffOpensSettings() {
        // The adapter exists but is off, so the screen reports that and opens the NFC settings
        // screen.
        NfcAdapter adapter = NfcTags.enableNfc();
        shadowOf(adapter).setEnabled(false);
        ActivityController<NfcDemoActivity> controller = Robolectric.buildActivity(NfcDemoActivity.class).setup();
        NfcDemoActivity off = controller.get();
        assertEquals("NFC状态：NFC未启用", text(off, R.id.tvNfcStatus));
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());

        // The pause and resume stand for a return from settings, and the status is expected to be
        // read again on resume.
        controller.pause();
        shadowOf(adapter).setEnabled(true);
        controller.resume();
        assertEquals("NFC状态：NFC已就绪", text(off, R.id.tvNfcStatus));
    }

    @Test
    public void writingBeforeACallbackIsSetStillWrites() throws Exception {
        NfcTags.enableNfc();
        NfcDemoActivity demo = Robolectric.buildActivity(NfcDemoActivity.class).setup().get();
        // With the callback set to null, any result posted to the main thread after the write has
        // nothing to call, and the case passes only if that path does not throw.
        nfc helper = nfc.getInstance().initialize(demo);
        helper.setNfcCallback(null);
        Tag tag = NfcTags.ndef(7, new NdefMessage(NdefRecord.createTextRecord("en", "old")));
        helper.writeNfcTag(tag, "new");
        waitFor(() -> NfcTags.ndefWritten(tag) != null);
        // Gives the worker time to post its result, then runs that result on the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutNfcItCloses() {
        // There is no enableNfc call here, so the activity finds no adapter, shows the message and
        // finishes itself.
        NfcDemoActivity none = Robolectric.buildActivity(NfcDemoActivity.class).setup().get();
        assertEquals("设备不支持NFC", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}

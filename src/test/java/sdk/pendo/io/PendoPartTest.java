/*
 * Exercises three sdk.pendo.io helpers under Robolectric: a deflate and inflate pair
 * round-tripping text, DrawableUtils reading a solid colour or finding a bitmap inside nested
 * drawables, and AccessibilityClickAction reporting a click as JSON. Each test builds its own
 * objects and shares no state with the others. Only the click test needs a running activity.
 */
package sdk.pendo.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sdk.pendo.io.accessibility.AccessibilityClickAction;
import sdk.pendo.io.analytics.AnalyticsManager;
import sdk.pendo.io.compression.DeflateCompressor;
import sdk.pendo.io.compression.InflateDecompressor;
import sdk.pendo.io.delegates.PendoViewDelegateHelper;
import sdk.pendo.io.drawable.DrawableUtils;
import sdk.pendo.io.observers.ApplicationObservers;
import sdk.pendo.io.utilities.ViewHierarchyUtility;

/** The Kotlin library part under sdk/pendo/io: nothing in the app calls it, so it runs without the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PendoPartTest {

    @Test
    public void compressedMessagesInflateBack() throws Exception {
        // One compressor and one decompressor handle both messages, so the second round trip
        // checks that the pair still agrees after the first message has gone through it.
        DeflateCompressor compressor = new DeflateCompressor(false);
        InflateDecompressor decompressor = new InflateDecompressor(false);
        for (String message : new String[] {"hello hello hello hello", "a second message, same context"}) {
            Buffer buffer = new Buffer();
            buffer.write(message.getBytes(StandardCharsets.UTF_8));
            compressor.compress(buffer);
            // The bytes are read from a copy because readByteArray consumes an okio Buffer, and
            // the buffer must still hold the compressed bytes for decompress below.
            byte[] compressed = buffer.copy().readByteArray();
            assertEquals(0, compressed[compressed.length - 1]);
            // decompress replaces the buffer's contents in place, so the inflated bytes are read
            // back from the same buffer.
            decompressor.decompress(buffer);
            assertArrayEquals(message.getBytes(StandardCharsets.UTF_8), buffer.readByteArray());
        }
    }

    @Test
    public void solidColourOfLayeredAndPlainDrawables() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        Drawable layered = new LayerDrawable(new Drawable[] {new InsetDrawable(shape, 2), new ColorDrawable(Color.BLUE)});
        // Two entries are expected for two layers, so the inset around the red shape does not add
        // an entry of its own.
        assertEquals(2, DrawableUtils.INSTANCE.flattenDrawables(layered).size());
        // Red is expected even though the blue layer is drawn on top and the red shape sits inside
        // an InsetDrawable.
        assertEquals(Integer.valueOf(Color.RED), DrawableUtils.INSTANCE.getSolidColor(layered));
        assertEquals(Integer.valueOf(Color.GREEN), DrawableUtils.INSTANCE.getSolidColor(new ColorDrawable(Color.GREEN)));
        // A null drawable gives null rather than throwing.
        assertNull(DrawableUtils.INSTANCE.getSolidColor(null));

        // The bitmap's contents don't matter: containsBitmap only has to find a BitmapDrawable
        // among the layers, and the earlier layered drawable has none.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        BitmapDrawable picture = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        assertTrue(DrawableUtils.INSTANCE.containsBitmap(new LayerDrawable(new Drawable[] {new ColorDrawable(Color.BLUE), picture})));
        assertFalse(DrawableUtils.INSTANCE.containsBitmap(layered));
    }

    @Test
    public void clickActionReportsTheClickedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationObservers observers = new ApplicationObservers(RuntimeEnvironment.getApplication());
        // This second activity is set up only after the observers exist; the clicked view belongs
        // to the first activity.
        Robolectric.buildActivity(Activity.class).setup();
        List<JSONObject> clicks = new ArrayList<>();
        // clicks::add collects every JSON object the action reports, so the test can count and
        // inspect them.
        AccessibilityClickAction action = new AccessibilityClickAction(new AnalyticsManager(), clicks::add, null,
                new ViewHierarchyUtility(), new PendoViewDelegateHelper(), observers, "Open", 16);
        TextView view = new TextView(activity);
        view.setText("Pick list");

        // perform returns false, yet it still reports exactly one click, and that click carries
        // the view's text under "text".
        assertFalse(action.perform(view, null));
        assertEquals(1, clicks.size());
        assertEquals("Pick list", clicks.get(0).optString("text"));
    }
}

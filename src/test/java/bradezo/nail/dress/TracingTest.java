/*
 * Calls each overload of m on Trace$$ExternalSyntheticApiModelOutline0 with real platform objects
 * and checks the result. The checks cover a TriggerContentUri's uri and flags, a non-null build
 * from the overload with no arguments, an EditorInfo's contentMimeTypes, the region count of a
 * TouchDelegateInfo, and the attribute source map of a ViewPager2. Each call is followed by an
 * assertion on the object it returned or was given.
 */
package bradezo.nail.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import org.robolectric.RuntimeEnvironment;
import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TracingTest {
	@Test
	public void eachOutlineBuildsOrSetsWhatItWraps() {
		Uri uri = Uri.parse("content://media/external/images");
		// The returned trigger is expected to carry exactly the uri and the
		// FLAG_NOTIFY_FOR_DESCENDANTS flag it was given.
		JobInfo.TriggerContentUri trigger = Trace$$ExternalSyntheticApiModelOutline0.m(uri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS);
		assertEquals(uri, trigger.getUri());
		assertEquals(JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, trigger.getFlags());

		assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.m().build());

		EditorInfo editor = new EditorInfo();
		String[] types = {"image/jpeg"};
		// assertSame checks that the very array passed in is stored in contentMimeTypes.
		Trace$$ExternalSyntheticApiModelOutline0.m(editor, types);
		assertSame(types, editor.contentMimeTypes);

		Context context = RuntimeEnvironment.getApplication();
		// One region mapped to one view should give a region count of 1.
		AccessibilityNodeInfo.TouchDelegateInfo info = Trace$$ExternalSyntheticApiModelOutline0.m(
				Collections.singletonMap(new Region(0, 0, 10, 10), new View(context)));
		assertEquals(1, info.getRegionCount());

		ViewPager2 pager = new ViewPager2(context);
		// A one-attribute styleable and an attribute set giving minHeight as 10px produce a
		// TypedArray with that attribute, so the call has a source to record.
		int[] styleable = {android.R.attr.minHeight};
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.minHeight, "10px").build();
		TypedArray array = context.obtainStyledAttributes(attrs, styleable);
		// The view records attribute sources only while sDebugViewAttributes is true. The finally
		// block resets it so later tests run with the default.
		View.sDebugViewAttributes = true;
		try {
			Trace$$ExternalSyntheticApiModelOutline0.m(pager, context, styleable, attrs, array, 0, 0);
			assertTrue(pager.getAttributeSourceResourceMap().containsKey(android.R.attr.minHeight));
		} finally {
			View.sDebugViewAttributes = false;
		}
	}
}

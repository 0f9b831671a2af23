/*
 * Hit-tests a view by following the next chain to its last area, whose point and inclusive flag
 * are passed to ViewHitTester.
 */
package touch.hit;

import android.graphics.PointF;
import android.view.View;

import touch.ViewHitTester;

public final class TouchHitArea {
	public PointF point;

	public boolean inclusive;

	// when set, tests are delegated to this area
	public TouchHitArea next;

	public final boolean hitTest(View view)
	{
		// Only the final area's point and flag count; those of the earlier areas are ignored.
		if (next != null)
			return next.hitTest(view);
		else
		{
			return ViewHitTester.hitTest(view, point, inclusive);
		}
	}

	public final boolean isInside(View view)
	{
		if (next != null)
			return next.isInside(view);
		else
		{
			return ViewHitTester.isInside(view, point);
		}
	}
}

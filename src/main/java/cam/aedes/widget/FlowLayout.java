/*
 * Places children in rows. onMeasure and onLayout walk the visible children with the same wrapping
 * rule, so the layout positions match the size that was measured. A row wraps when the next child
 * would pass the width available inside the padding. Each row is as tall as its tallest child. The
 * LayoutParams overrides make every child carry this class's LayoutParams.
 */
package cam.aedes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width never wraps. For example, an exact width of 300 with 10 px of
		// padding on each side gives maxw 280.
		int maxw = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Children measure at their natural height, whatever height the parent was given.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0, y = 0, line = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			measureChild(child, widthMeasureSpec, childHeightSpec);
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// x > 0 keeps a child wider than maxw from leaving an empty row in front of it. With
			// maxw 280 and children 100, 150 and 60 wide, the third sees 250 + 60 > 280 and starts
			// a new row.
			if (x > 0 && x + cw > maxw) {
				y += line;
				x = 0;
				line = 0;
			}
			x += cw;
			line = Math.max(line, ch);
			widest = Math.max(widest, x);
		}
		// The width is the widest row plus padding, and resolveSize then fits both sizes to the
		// parent's specs.
		int w = widest + getPaddingLeft() + getPaddingRight();
		int h = y + line + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxw = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, line = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// Uses the same rule as onMeasure, so rows break at the same children when the final
			// width equals the measured width.
			if (x > 0 && x + cw > maxw) {
				y += line;
				x = 0;
				line = 0;
			}
			int cl = getPaddingLeft() + x, ct = getPaddingTop() + y;
			// Children are placed against the top of their row with no gap between them.
			child.layout(cl, ct, cl + cw, ct + ch);
			x += cw;
			line = Math.max(line, ch);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}
}

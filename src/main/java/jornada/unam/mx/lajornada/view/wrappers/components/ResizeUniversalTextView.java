package jornada.unam.mx.lajornada.view.wrappers.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.raizlabs.universalfontcomponents.widget.UniversalFontTextView;

/**
 * Shrinks its text to fit the measured size, searching in pixels between a 12sp floor and the size
 * last given to setTextSize.
 */
public class ResizeUniversalTextView extends UniversalFontTextView {

    // Space available for the text
    private final RectF _availableSpaceRect = new RectF();

    // Size testing object
    private final SizeTester _sizeTester;

    // Upper bounds for text size
    // This acts as a starting point for resizing
    private float _maxTextSize;

    // Lower bounds for text size
    private float _minTextSize;

    // Text view line spacing multiplier
    private float _spacingMult = 1.0f;

    // Text view additional line spacing
    private float _spacingAdd = 0.0f;

    // Default constructor override
    public ResizeUniversalTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    // Default constructor when inflating from XML file
    public ResizeUniversalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    // Default constructor override
    public ResizeUniversalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lower bound of 12sp for the text size
        _minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());

        // Store the text view's defined text size
        _maxTextSize = getTextSize();

        // Initialize text paint object
        _paint = new TextPaint(getPaint());

        // Text view original max lines setting
        if(_maxLines==0){
            // Zero means no line setter ran while the superclass was constructing, so the count is
            // treated as unlimited.
            _maxLines = NO_LINE_LIMIT;
        }


        // Anonymous size tester object
        // Overriding 'test' method with text size test logic
        _sizeTester = new SizeTester() {
            // Reused by every test, so measuring allocates no new rectangle.
            final RectF textRect = new RectF();
            // Returns -1 when the text fits and 1 when it does not, never 0, so binarySearch
            // always runs to its end.
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public int onTestSize(int suggestedSize, RectF availableSpace) {
                // Update text view's paint instance Text Size
                _paint.setTextSize(suggestedSize);

                // Get the transformation method for the text view
                TransformationMethod method = getTransformationMethod();

                // Without a transformation method, it uses the original text view text
                String text;
                // Measures the transformed text, for example all caps, so the measurement matches
                // what is drawn.
                if (method != null)
                    text = method.getTransformation(getText(), ResizeUniversalTextView.this).toString();
                else
                    text = getText().toString();

                // Whether only one line is allowed
                boolean singleLine = (getMaxLines() == 1);

                // One line never wraps: the width is the whole text and the height is one line's
                // font spacing.
                if (singleLine) {
                    textRect.bottom = _paint.getFontSpacing();
                    textRect.right = _paint.measureText(text);
                } else {
                    // Android uses StaticLayout to render text inside a text view
                    StaticLayout layout = new StaticLayout(text, _paint, _widthLimit, Layout.Alignment.ALIGN_NORMAL, _spacingMult, _spacingAdd, true);

                    // It checks if the layout has been truncated and returns 1 if true
                    if (getMaxLines() != NO_LINE_LIMIT) {
                        // Needing more lines than allowed counts as too large.
                        if (layout.getLineCount() > getMaxLines())
                            return 1;
                    }

                    // Updates the lower part of the text area for resizing
                    textRect.bottom = layout.getHeight();

                    // Find the best width
                    int maxWidth = -1;
                    final int lineCount = layout.getLineCount();
                    for (int index=0; index<lineCount; index++) {
                        // A line other than the last must end just after a space or hyphen; a
                        // break inside a word marks the size as too large.
                        final int lineEnd = layout.getLineEnd(index);
                        // Every line but the last one must break at a valid position
                        if (index < lineCount - 1) {
                            // If a line does not end with a space or hypen character
                            if (lineEnd > 0 && !isValidWordWrap(text.charAt(lineEnd-1), text.charAt(lineEnd)))
                                return 1;
                        }
                        // Updates the best width encountered
                        if (maxWidth < layout.getLineRight(index) - layout.getLineLeft(index))
                            maxWidth = (int) layout.getLineRight(index) - (int) layout.getLineLeft(index);
                    }
                    // Updates text resizing area with the best width value
                    textRect.right = maxWidth;
                }

                // Updates text resizing area with previously defined offsets
                textRect.offsetTo(0, 0);

                // A textRect within availableSpace indicates a correct fit
                if (availableSpace.contains(textRect))
                    return -1;

                // The text overflows the padded area.
                return 1;
            }
        };

        // Initialization done
        _initialized = true;
    }

    /**
     * Only the character before the break is checked.
     */
    public boolean isValidWordWrap(char before, char after) {
        return before == ' ' || before == '-';
    }

    // Constant to disable line limit
    private static final int NO_LINE_LIMIT = -1;

    // Text view line limit
    private int _maxLines;

    // Text view initialization finished
    private boolean _initialized = false;

    // Text view paint object
    private TextPaint _paint;

    // Text view width limit
    private int _widthLimit;

    /**
     * Each setter that changes how text measures runs the fit again.
     */
    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        adjustTextSize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        adjustTextSize();
    }

    @Override
    public void setTextSize(float size) {
        // Stored as given, without unit conversion, and used as the pixel upper bound; super is
        // not called because the fit sets the real size.
        _maxTextSize = size;
        adjustTextSize();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        _maxLines = maxlines;
        adjustTextSize();
    }

    /**
     * Returns the tracked count, NO_LINE_LIMIT when unlimited, which the size tester relies on.
     */
    @Override
    public int getMaxLines(){
        return _maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        _maxLines = 1;
        adjustTextSize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine)
            _maxLines = 1;
        else
            _maxLines = NO_LINE_LIMIT;
        adjustTextSize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        _maxLines = lines;
        adjustTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Falls back to system resources when there is no context.
        Context c = getContext();
        Resources r;
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        _maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Does not refit; the new spacing takes effect at the next adjustment.
        super.setLineSpacing(add, mult);
        _spacingMult = mult;
        _spacingAdd = add;
    }

    /**
     * Set the lower text size limit and invalidate the view
     *
     * @param minTextSize
     */
    public void setMinTextSize(float minTextSize) {
        _minTextSize = minTextSize;
        adjustTextSize();
    }

    /**
     * Does nothing while the constructor is still running or before layout gives a positive width.
     */
    private void adjustTextSize() {
        if (!_initialized) {
            return;
        }
        // The floor is truncated to whole pixels.
        int startSize = (int) _minTextSize;
        // Limits exclude compound padding, so drawables and padding are never covered by text.
        int heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        _widthLimit = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (_widthLimit <= 0)
            return;

        // Copied again so typeface and caps changes reach the measurements.
        _paint = new TextPaint(getPaint());
        _availableSpaceRect.right = _widthLimit;
        _availableSpaceRect.bottom = heightLimit;

        superSetTextSize(startSize);
    }

    private void superSetTextSize(int startSize) {
        int textSize = binarySearch(startSize, (int) _maxTextSize, _sizeTester, _availableSpaceRect);
        // Sets the size in pixels on super directly so _maxTextSize keeps the upper bound.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Tries sizes from start to end - 1 only; end itself is never tested.
     */
    private int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else
                return mid;
        }
        // Return the last best size
        return lastBest;

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when a dimension actually changed.
        if ((w != oldw) || (h != oldh)) {
            adjustTextSize();
        }
    }

    /**
     * Internal size tester interface for text size comparisons.
     */
    private interface SizeTester {
        int onTestSize(int suggestedSize, RectF availableSpace);
    }
}

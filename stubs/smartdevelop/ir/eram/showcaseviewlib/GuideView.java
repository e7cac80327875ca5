// Stand-in for ShowCaseView's GuideView (smartdevelop.ir.eram.showcaseviewlib): a small working
// replacement over the framework (an overlay view), with only the members this app calls.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * An overlay over the activity's content (android.R.id.content) that dims everything but the
 * target view and shows a title and a text next to it. It takes every touch; with
 * DismissType.targetView a touch on the target removes it, tells the GuideListener, and passes the
 * tap on to the target as a click.
 */
public class GuideView extends FrameLayout {
    private static final int DIM_COLOR = 0xB3000000;

    private final View target;

    private final DismissType dismissType;

    private final GuideListener listener;

    private final LinearLayout messageBox;

    private final Paint dimPaint = new Paint();

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect targetRect = new Rect();

    private boolean dismissed;

    private GuideView(Builder builder) {
        super(builder.context);
        this.target = builder.target;
        this.dismissType = builder.dismissType;
        this.listener = builder.listener;
        setWillNotDraw(false);
        setClickable(true);

        dimPaint.setColor(DIM_COLOR);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(2));

        messageBox = new LinearLayout(builder.context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) dp(12);
        messageBox.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(dp(6));
        messageBox.setBackground(box);

        TextView titleView = new TextView(builder.context);
        titleView.setText(builder.title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
        messageBox.addView(titleView);

        TextView contentView = new TextView(builder.context);
        contentView.setText(builder.contentText);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        messageBox.addView(contentView);

        int margin = (int) dp(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(messageBox, params);
    }

    /**
     * Adds the guide over the activity's content. A second call does nothing.
     */
    public void show() {
        if (getParent() != null || dismissed) {
            return;
        }
        Activity activity = activityOf(getContext());
        ViewGroup content = activity == null ? null
                : (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dismissType == DismissType.targetView
                && findTargetRect() && targetRect.contains((int) event.getX(), (int) event.getY())) {
            dismiss();
            target.performClick();
        }
        // Every touch stops here, so nothing under the guide reacts to it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!findTargetRect()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int boxWidth = messageBox.getMeasuredWidth();
        int boxHeight = messageBox.getMeasuredHeight();
        int gap = (int) dp(12);
        // Gravity.center, the only placement: centred on the target, kept inside the guide.
        int boxLeft = targetRect.centerX() - boxWidth / 2;
        boxLeft = Math.max(0, Math.min(boxLeft, width - boxWidth));
        int boxTop = targetRect.bottom + gap;
        if (boxTop + boxHeight > height) {
            boxTop = Math.max(0, targetRect.top - gap - boxHeight);
        }
        messageBox.layout(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (!findTargetRect()) {
            canvas.drawRect(0, 0, width, height, dimPaint);
            return;
        }
        // Dim all around the target, leaving the target itself clear.
        canvas.drawRect(0, 0, width, targetRect.top, dimPaint);
        canvas.drawRect(0, targetRect.bottom, width, height, dimPaint);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect.right, targetRect.top, width, targetRect.bottom, dimPaint);
        canvas.drawRect(targetRect, outlinePaint);
    }

    private void dismiss() {
        dismissed = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onDismiss(target);
        }
    }

    /**
     * Puts the target's bounds, in this view's coordinates, into targetRect. False when there is
     * no target or it has no size yet.
     */
    private boolean findTargetRect() {
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return false;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        return true;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Collects the guide's settings; build() makes the GuideView and show() puts it on screen.
     */
    public static class Builder {
        private final Context context;

        private View target;

        private String title;

        private String contentText;

        private int titleTextSize = 20;

        private int contentTextSize = 14;

        private DismissType dismissType = DismissType.targetView;

        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Gravity.center is the only placement there is, and the one always used.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        /**
         * Size in sp.
         */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /**
         * Size in sp.
         */
        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The D-pad cursor drawn over BrowserView's page: a ring at (cursorX, cursorY), filled while pressed. */
public final class CursorOverlay extends View {
    public float cursorX;

    public float cursorY;

    public boolean pressed;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CursorOverlay(Context context) {
        super(context);
    }

    // The cursor starts in the middle of the page.
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (oldWidth == 0 && oldHeight == 0) {
            this.cursorX = width / 2f;
            this.cursorY = height / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10f * getResources().getDisplayMetrics().density;
        this.paint.setStyle(this.pressed ? Paint.Style.FILL : Paint.Style.STROKE);
        this.paint.setStrokeWidth(radius / 3f);
        this.paint.setColor(Color.WHITE);
        canvas.drawCircle(this.cursorX, this.cursorY, radius, this.paint);
    }
}

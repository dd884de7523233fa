package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huazhi.domain.ActionDomain;

/**
 * One item on an editor's canvas (an ItemCanvasLayout), holding its material T. Its bounds are the
 * item's place; the image fills them less a padding of half a control on each side. When focused
 * it draws a frame, a delete control on the top-left corner and a rotate/scale handle on the
 * bottom-right one. A finger drag moves it (action 6), the handle turns and zooms it about its
 * centre (action 10), and the delete control asks through DelFlowerInterfaces; the editor then
 * calls delView() (action 5). Actions go to IChangeMoveInterfaces.
 */
public class MoveScaleItemView<T> extends ViewGroup {
	private static final int CONTROL_DP = 20;
	/** Step of the move buttons, in pixels. */
	private static final int MOVE_STEP = 10;
	/** Step of the rotate buttons, in degrees. */
	private static final float ROTATE_STEP = 15;
	private static final int MODE_MOVE = 1;
	private static final int MODE_ROTATE = 2;
	private static final int MODE_DELETE = 3;

	public boolean isFocus;
	public T item;
	public Bitmap bitmap;
	private ImageView image;
	private IChangeMoveInterfaces moveListener;
	private DelFlowerInterfaces delListener;
	/** Half a control: the padding around the image and the radius of the controls. */
	private int margin;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mode;
	private int beforeLeft, beforeTop, beforeRight, beforeBottom;
	private float beforeRotation;
	private float downRawX, downRawY;
	private float centerRawX, centerRawY;
	private double startAngle, startDistance;

	public MoveScaleItemView(Context context, Bitmap bitmap, Bitmap shown, T item,
			IChangeMoveInterfaces moveListener, DelFlowerInterfaces delListener) {
		super(context);
		this.bitmap = bitmap;
		this.item = item;
		this.moveListener = moveListener;
		this.delListener = delListener;
		margin = Math.round(CONTROL_DP * context.getResources().getDisplayMetrics().density / 2);
		setPadding(margin, margin, margin, margin);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(shown);
		addView(image);
	}

	public T getItem() {
		return item;
	}

	public ImageView getImage() {
		return image;
	}

	public void focus() {
		isFocus = true;
		invalidate();
	}

	public void unfocus() {
		isFocus = false;
		invalidate();
	}

	public void moveViewLeft() {
		moveView(0, -MOVE_STEP, -MOVE_STEP, 0);
	}

	public void moveViewRight() {
		moveView(0, MOVE_STEP, MOVE_STEP, 0);
	}

	public void moveViewTop() {
		moveView(-MOVE_STEP, 0, 0, -MOVE_STEP);
	}

	public void moveViewDown() {
		moveView(MOVE_STEP, 0, 0, MOVE_STEP);
	}

	public void rotateViewLeft() {
		setRotation(getRotation() - ROTATE_STEP);
	}

	public void rotateViewRight() {
		setRotation(getRotation() + ROTATE_STEP);
	}

	/**
	 * Shifts each edge by its delta; note the order top, left, right, bottom.
	 */
	public void moveView(int top, int left, int right, int bottom) {
		layout(getLeft() + left, getTop() + top, getRight() + right, getBottom() + bottom);
	}

	public void moveUndoRotation(ActionDomain action) {
		layout(action.beforeleft, action.beforetop, action.beforeright, action.beforebuttom);
		setRotation(getRotation() - action.angle);
	}

	public void moveRedoRotation(ActionDomain action) {
		layout(action.left, action.top, action.right, action.buttom);
		setRotation(getRotation() + action.angle);
	}

	public void restoreView(int left, int top, int right, int bottom, float angle) {
		layout(left, top, right, bottom);
		setRotation(angle);
	}

	/**
	 * Records the deletion (action 5 carrying the item) and removes the view from the canvas.
	 */
	public void delView() {
		isFocus = false;
		ActionDomain action = new ActionDomain();
		action.type = 5;
		action.id = getId();
		action.data = item;
		moveListener.change(action);
		((ViewGroup) getParent()).removeView(this);
	}

	public void zoomIn(int dx, int dy) {
		layout(getLeft() - dx, getTop() - dy, getRight() + dx, getBottom() + dy);
	}

	public void zoomOut(int dx, int dy) {
		layout(getLeft() + dx, getTop() + dy, getRight() - dx, getBottom() - dy);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = Math.max(0, r - l - 2 * margin);
		int h = Math.max(0, b - t - 2 * margin);
		image.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		image.layout(margin, margin, margin + w, margin + h);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!isFocus) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		canvas.drawRect(margin, margin, w - margin, h - margin, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawCircle(margin, margin, margin, paint);
		paint.setColor(Color.BLUE);
		canvas.drawCircle(w - margin, h - margin, margin, paint);
		paint.setColor(Color.WHITE);
		float d = margin / 2f;
		canvas.drawLine(margin - d, margin - d, margin + d, margin + d, paint);
		canvas.drawLine(margin - d, margin + d, margin + d, margin - d, paint);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(w - margin, h - margin, d, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			beforeLeft = getLeft();
			beforeTop = getTop();
			beforeRight = getRight();
			beforeBottom = getBottom();
			beforeRotation = getRotation();
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			if (isFocus && inControl(x, y, margin, margin)) {
				mode = MODE_DELETE;
			} else if (isFocus && inControl(x, y, getWidth() - margin, getHeight() - margin)) {
				mode = MODE_ROTATE;
				// The touch relative to the centre, turned into screen directions, fixes the
				// centre on screen for the rest of the gesture.
				double rad = Math.toRadians(beforeRotation);
				float vx = x - getWidth() / 2f;
				float vy = y - getHeight() / 2f;
				double sx = vx * Math.cos(rad) - vy * Math.sin(rad);
				double sy = vx * Math.sin(rad) + vy * Math.cos(rad);
				centerRawX = (float) (downRawX - sx);
				centerRawY = (float) (downRawY - sy);
				startAngle = Math.atan2(sy, sx);
				startDistance = Math.hypot(sx, sy);
			} else {
				mode = MODE_MOVE;
				if (!isFocus) {
					((ItemCanvasLayout) getParent()).unFocus();
					focus();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_MOVE) {
				int dx = Math.round(event.getRawX() - downRawX);
				int dy = Math.round(event.getRawY() - downRawY);
				layout(beforeLeft + dx, beforeTop + dy, beforeRight + dx, beforeBottom + dy);
			} else if (mode == MODE_ROTATE) {
				double sx = event.getRawX() - centerRawX;
				double sy = event.getRawY() - centerRawY;
				setRotation(beforeRotation + (float) Math.toDegrees(Math.atan2(sy, sx) - startAngle));
				double ratio = Math.hypot(sx, sy) / startDistance;
				float halfW = Math.max(margin, (beforeRight - beforeLeft - 2 * margin) / 2f * (float) ratio);
				float halfH = Math.max(margin, (beforeBottom - beforeTop - 2 * margin) / 2f * (float) ratio);
				float cx = (beforeLeft + beforeRight) / 2f;
				float cy = (beforeTop + beforeBottom) / 2f;
				layout(Math.round(cx - halfW - margin), Math.round(cy - halfH - margin),
						Math.round(cx + halfW + margin), Math.round(cy + halfH + margin));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == MODE_DELETE) {
				if (inControl(x, y, margin, margin)) {
					delListener.change();
				}
			} else if (getLeft() != beforeLeft || getTop() != beforeTop || getRight() != beforeRight
					|| getBottom() != beforeBottom || getRotation() != beforeRotation) {
				report(mode == MODE_ROTATE ? 10 : 6);
			}
			mode = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			break;
		default:
			break;
		}
		return true;
	}

	private boolean inControl(float x, float y, float cx, float cy) {
		return Math.hypot(x - cx, y - cy) <= margin;
	}

	/** Sends a drag (6) or handle gesture (10) with the bounds before and after it. */
	private void report(int type) {
		ActionDomain action = new ActionDomain();
		action.type = type;
		action.id = getId();
		action.beforeleft = beforeLeft;
		action.beforetop = beforeTop;
		action.beforeright = beforeRight;
		action.beforebuttom = beforeBottom;
		action.left = getLeft();
		action.top = getTop();
		action.right = getRight();
		action.buttom = getBottom();
		action.angle = getRotation() - beforeRotation;
		moveListener.change(action);
	}
}

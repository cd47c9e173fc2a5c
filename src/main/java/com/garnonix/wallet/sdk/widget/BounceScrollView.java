/*
 * ScrollView whose single child can be dragged past the top or bottom edge at half the finger's
 * speed and is animated back on release. onFinishInflate captures the child, and onTouchEvent
 * passes every event to handleTouch before normal scrolling runs. The child's pre-drag bounds are
 * saved on the first move at an edge and cleared after the reset. Whether those bounds are empty
 * is what tells the release handler if a drag needs undoing.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.garnonix.wallet.util.LogUtils;

/**
 * 弹簧效果ScrollView
 */
public class BounceScrollView extends ScrollView {

	/**
	 * 子View
	 */
	private View contentView;
	/**
	 * 手势Y轴坐标
	 */
	private float lastY;
	/**
	 * 原始矩形
	 */
	private Rect originalBounds = new Rect();
	/**
	 * 是否处于移动状态
	 */
	private boolean isMoving = false;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 手指抬起后恢复动画
	 */
	public void resetPosition() {
		// 开启移动动画
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				contentView.getTop(), originalBounds.top);
		animation.setDuration(200);
		contentView.startAnimation(animation);
		contentView.layout(originalBounds.left, originalBounds.top,
				originalBounds.right, originalBounds.bottom);
		LogUtils.error(
				"jj",
				"回归："+originalBounds.left + "," + originalBounds.top + ","
						+ originalBounds.right + "," + originalBounds.bottom);
		// Clearing makes hasMoved false until the next drag at an edge records new bounds.
		originalBounds.setEmpty();
	}

	/**
	 * 手势滑动过程中，处理布局滑动事件
	 */
	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP: {
			if (hasMoved()) {
				resetPosition();
			}
			isMoving = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// lastY is stale on the first move after a release, so that move contributes zero.
			// After that, a finger moving down 40px gives dy = -40 and shifts the child down 20px.
			float Y1 = lastY, Y2 = ev.getY();
			int dy = (int) (Y1 - Y2);
			dy = this.isMoving ? dy : 0;
			lastY = Y2;
			// 如果滚动到顶部或者底部,需要移动布局
			if (isAtBoundary()) {
				// Recorded once per drag, so the reset returns to the pre-drag position rather
				// than an intermediate one.
				if (originalBounds.isEmpty()) {
					originalBounds.set(contentView.getLeft(),
							contentView.getTop(), contentView.getRight(),
							contentView.getBottom());
				}
				LogUtils.error("jj", "矩形："+contentView.getLeft()+","+contentView.getTop()+","+contentView.getRight()+","+
						contentView.getBottom());
				contentView.layout(contentView.getLeft(), contentView.getTop()
						- dy / 2, contentView.getRight(),
						contentView.getBottom() - dy / 2);
			}
			this.isMoving = true;
			break;
		}
		}
	}

	public boolean hasMoved() {
		return !originalBounds.isEmpty();
	}

	/**
	 * ScrollView是否到达底部或者顶部
	 */
	public boolean isAtBoundary() {
		// 取得ScrollView滚动的距离
		int scrollY = this.getScrollY();
		// 取得可滚动的最大距离
		int height = contentView.getMeasuredHeight() - getHeight();

		LogUtils.error("jj", "scrolly="+scrollY);
		// The bottom is reached when the scroll offset equals the child's measured height minus
		// this view's height.
		return scrollY == 0 || scrollY == height;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 获取子布局
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}

}

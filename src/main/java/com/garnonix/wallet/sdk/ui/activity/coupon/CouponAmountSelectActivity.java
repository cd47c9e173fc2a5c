/*
 * Lets the user pick one coupon amount from a one-column list before confirming. initResources
 * loads two parallel int arrays, exchange values and converted values, plus a format string, and
 * initViews builds the list over the exchange values. A tap runs AmountSelectListener, which
 * writes the chosen pair into the package-visible selection fields; the submit button's
 * ExchangeClickListener reads them to start CouponExchangingConfirmActivity.
 */
package com.garnonix.wallet.sdk.ui.activity.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.sdk.BaseActionBarActivity;

public class CouponAmountSelectActivity extends BaseActionBarActivity {

    /**
     * Static so the static adapter can format amounts; initResources must set it before any item
     * is bound.
     */
    private static String moneyUnit;
    private RecyclerView recyclerView;
    private Button submitButton;
    TextView selectedAmountView;
    /**
     * Both stay 0 until an item is tapped, which ExchangeClickListener reads as no selection.
     */
    int selectedAmount;
    int selectedCmAmount;
    /**
     * Index i of exchangeValues pairs with index i of cmValues; list positions index both.
     */
    int[] exchangeValues;
    int[] cmValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_amount_select);
        showDialogWithBackButton(getString(R.string.title_activity_coupon_amount_select));
        initResources();
        initViews();
    }

    private void initResources() {
        moneyUnit = getResources().getString(R.string.money_unit);
        exchangeValues = getResources().getIntArray(R.array.array_coupon_to_exchange_values);
        cmValues = getResources().getIntArray(R.array.array_coupon_converted2CM_values);
        if (exchangeValues == null || cmValues == null) {
            throw new IllegalStateException("The node of 'array_coupon_to_exchange_values' and 'array_coupon_converted2CM_values' in arrays.xml can't be null");
        }
        // Failing here stops a tap near the end of the list from indexing past the shorter array.
        if (exchangeValues.length != cmValues.length) {
            throw new IllegalStateException("The length of 'array_coupon_to_exchange_values' does not equals to 'array_coupon_converted2CM_values' in arrays.xml ");
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_amount);
        // Span count 1 gives one column, and SpaceItemDecoration gets the same 1 so their column
        // math agrees.
        recyclerView.setLayoutManager(new AutoMeasureGridLayoutManager(this, 1));
        int space = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, space, true));
        CouponAmountAdapter adapter = new CouponAmountAdapter(exchangeValues, R.layout.item_coupon_amount);
        recyclerView.setAdapter(adapter);
        adapter.setOnAmountClickListener(new AmountSelectListener(this));
        selectedAmountView = (TextView) findViewById(R.id.tv_amount_selected);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new ExchangeClickListener(this));
    }

    // Grid layout manager that measures its rows itself so the list can wrap its content.
    class AutoMeasureGridLayoutManager extends GridLayoutManager {

        private int spanCount;
        /**
         * Scratch pair written by measureChild and read right after by onMeasure: decorated width
         * plus horizontal margins, then decorated height plus vertical margins.
         */
        private int[] measuredSize = new int[2];

        public AutoMeasureGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
            this.spanCount = spanCount;
        }

        // onMeasure below measures the rows itself; RecyclerView calls it only with auto-measure off.
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);

            int measuredHeight = 0;
            // Steps by spanCount so only the first item of each row is measured and its height
            // stands for the row; with spanCount 1 and four items 100px tall, measuredHeight ends
            // at 400.
            for (int i = 0; i < getItemCount(); i += spanCount) {
                measureChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED));
                measuredHeight = measuredHeight + measuredSize[1];
            }
            // Rows that fit are wrapped: continuing the example under an AT_MOST limit of 600 the
            // list is 400 tall, while EXACTLY forces 600; rows that reach the limit use the stock
            // GridLayoutManager measurement.
            if (measuredHeight < heightSize) {
                switch (heightMode) {
                    case View.MeasureSpec.EXACTLY:
                        measuredHeight = heightSize;
                }
                setMeasuredDimension(widthSize, measuredHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }

        /**
         * Measures one item as RecyclerView would, counting padding and decoration insets, leaves
         * its size in measuredSize and hands the view back to the recycler for reuse.
         */
        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
            View view = recycler.getViewForPosition(position);
            super.measureChildWithMargins(view, 0, 0);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec,
                        getPaddingLeft() + getPaddingRight() + getLeftDecorationWidth(view) + getRightDecorationWidth(view),
                        p.width
                );
                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec,
                        getPaddingTop() + getPaddingBottom() + getTopDecorationHeight(view) + getBottomDecorationHeight(view),
                        p.height
                );
                view.measure(childWidthSpec, childHeightSpec);

                measuredSize[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
                measuredSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }

    }

    /**
     * Adds even spacing around grid items; with includeEdge the outer edges get full spacing too,
     * without it only the gaps between items are spaced.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


        private int spacing;
        private int spanCount;
        private boolean includeEdge;

        public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Splits spacing across columns so every gap totals one spacing: with spanCount 3
                // and spacing 12, column 1 gets left 12 - 4 = 8 and right 24 / 3 = 8; with this
                // screen's spanCount 1, left and right are both the full spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing; later rows get theirs from the bottom
                // spacing of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and the last column gets right 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Static so it holds no activity reference; it shows amounts and reports taps by position
     * through OnAmountClickListener.
     */
    public static class CouponAmountAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private int[] amounts;
        private int itemLayoutId;
        private OnAmountClickListener listener;

        public interface OnAmountClickListener {
            void onAmountClick(View view, int selectedPosition);
        }

        public CouponAmountAdapter(int[] amounts, int itemLayoutId) {
            this.amounts = amounts;
            this.itemLayoutId = itemLayoutId;
        }

        @Override
        public int getItemCount() {
            return amounts.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createAmountViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindAmount((AmountViewHolder) viewHolder, position);
        }

        public void setOnAmountClickListener(OnAmountClickListener listener) {
            this.listener = listener;
        }

        /**
         * Stores the position as the item view's tag so the shared onClick can tell which item was
         * tapped; rebinding a recycled view overwrites it.
         */
        public void bindAmount(AmountViewHolder holder, int position) {
            // Formats through the static moneyUnit pattern with the amount as its only argument.
            int amount = amounts[position];
            // Bind the amount value on itemView
            holder.amountText.setText(String.format(moneyUnit, amount));
            holder.itemView.setTag(Integer.valueOf(position));
        }

        public AmountViewHolder createAmountViewHolder(ViewGroup viewGroup, int itemViewType) {
            View itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(itemLayoutId, viewGroup, false);
            itemView.setOnClickListener(this);
            return new AmountViewHolder(itemView);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set.
            if (null != listener) {
                listener.onAmountClick(view, (int) view.getTag());
            }
        }

        public class AmountViewHolder extends RecyclerView.ViewHolder {

            public TextView amountText;

            public AmountViewHolder(View itemView) {
                super(itemView);
                // The item layout must contain a tv_amount view, or amountText is null and binding
                // fails.
                amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            }
        }
    }

}

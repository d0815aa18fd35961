/*
 * ListView that routes item clicks through one OnExtendsItemClickListener. Header and footer
 * clicks go to separate callbacks, and content positions are shifted to start at 0 when a header
 * exists. It also manages a lazily inflated load-next footer and bottom padding the list can draw
 * into. Callers must register through setOnExtendsItemClickListener, because the standard setters
 * throw.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantaro.life.matome2ch5ch.R;

/**
 * Headerがある場合に、positionの次にHeaderのViewが加わっているので、
 * OnItemClickListner等で、positionの値に1をマイナスするもの
 */
public class HaveLoadNextFooterListView extends ListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private OnExtendsItemClickListener mItemClickListener;
    private View mFooterView;
    private TextView mFooterTextView;
    private ProgressBar mFooterProgress;

    public HaveLoadNextFooterListView(Context context) {
        super(context);
    }

    public HaveLoadNextFooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaveLoadNextFooterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Throwing keeps outside listeners from replacing the header and footer routing; the
        // internal registrations go through super.
        throw new RuntimeException();
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        throw new RuntimeException();
    }

    /**
     * Passing null unregisters both super listeners, so the handlers below, which call
     * mItemClickListener without a null check, are not reached.
     */
    public void setOnExtendsItemClickListener(OnExtendsItemClickListener listener) {
        mItemClickListener = listener;
        if (mItemClickListener == null) {
            super.setOnItemClickListener(null);
            super.setOnItemLongClickListener(null);
        } else {
            super.setOnItemClickListener(this);
            super.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header, 10 items and a footer, getCount is 12. Position 0 goes to
        // onHeaderItemClick, 11 goes to onFooterItemClick, and 5 reaches onItemClick as 4. Only 1
        // is subtracted, so a single header is expected.
        int count = getCount();
        boolean isHeader = getHeaderViewsCount() > 0;
        // ヘッダーのクリック
        if (position <= 0 && isHeader) {
            mItemClickListener.onHeaderItemClick();
            return;
        }
        // フッタークリック
        if (position >= count - 1 && getFooterViewsCount() > 0) {
            mItemClickListener.onFooterItemClick();
            return;
        }
        // 本来のリストのクリック
        if (isHeader) {
            position -= 1;
        }
        mItemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int count = getCount();
        boolean isHeader = getHeaderViewsCount() > 0;
        // ヘッダーのクリック
        if (position <= 0 && isHeader) {
            // Returning false leaves header and footer long presses unconsumed, and no callback
            // fires for them.
            return false;
        }
        // フッタークリック
        if (position >= count - 1 && getFooterViewsCount() > 0) {
            return false;
        }
        // 本来のリストのクリック
        if (isHeader) {
            position -= 1;
        }
        mItemClickListener.onItemLongClick(parent, view, position, id);

        return true;
    }

    /**
     * Inflates and adds the footer only on the first call after construction or dismissFooter, so
     * isSelectable takes effect only then. Every call resets the bottom padding to 0.
     */
    public void showFooter(boolean isSelectable) {
        if (mFooterView == null) {
            // 次へを表示するFooter部分
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mFooterView = inflater.inflate(R.layout.layout_listitem_footer, null);
            // 読み込み中のビューを取得
            mFooterProgress = mFooterView.findViewById(R.id.footerProgress);
            // テキスト部分を取得
            mFooterTextView = mFooterView.findViewById(R.id.footerText);
            // フッター部分をリストView全体の底部にセット
            addFooterView(mFooterView, null, isSelectable);
        }

        setFooterPadding(0);
    }

    public void dismissFooter() {
        if (mFooterView != null) {
            // Clearing the fields makes the next showFooter inflate and add a fresh footer.
            removeFooterView(mFooterView);
            mFooterView = null;
            mFooterProgress = null;
            mFooterTextView = null;
        }
    }

    public void setFooterPadding(int paddingPx) {
        // パディングがある場合はパディング部分にも描画させる
        setClipToPadding(!(paddingPx > 0));
        setPadding(0, 0, 0, paddingPx);
    }

    public void setFooterPaddingDp2Px(int paddingDp) {
        float dense = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, which truncates to 26.
        int paddingPx = (int) (paddingDp * dense + 0.5f);
        setFooterPadding(paddingPx);
    }


    /**
     * Adds header and footer callbacks to the standard item callbacks. The item callbacks receive
     * header-adjusted positions.
     */
    public interface OnExtendsItemClickListener extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
        /**
         * Headerがクリックされたときの処理をする
         */
        void onHeaderItemClick();

        /**
         * Footerがクリックされたときの処理をする
         */
        void onFooterItemClick();
    }
}

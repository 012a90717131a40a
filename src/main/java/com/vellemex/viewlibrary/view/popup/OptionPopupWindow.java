/*
 * A bottom sheet of string options with a cancel button, reached through one lazily created
 * instance. openPopupView stores the list and callback first, because setPopupView builds the
 * adapter from that list. It then inflates the layout, dims the Activity window to 0.6 and shows
 * the popup at the bottom of the decor view. A tapped option reports its position and cancel
 * reports -1 through OnOptionSelect. On dismiss the alpha returns to 1 and the shared instance is
 * cleared, so the next getInstance builds a new one.
 */
package com.vellemex.viewlibrary.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellemex.viewlibrary.view.RoundListView;
import com.vellemex.viewlibrary.view.ViewHolder;
import com.ui.base.R;

import java.util.List;

public class OptionPopupWindow extends PopupView implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private RoundListView mRoundListView;
    private OptionAdapter optionAdapter;
    private List<String> mList;
    private Button mCancel;
    private OnOptionSelect onOptionSelect;

    private static OptionPopupWindow optionPopupWindow;

    /**
     * Double-checked creation; the dismiss listener resets the field to null.
     */
    public static OptionPopupWindow getInstance() {
        if (null == optionPopupWindow) {
            synchronized (OptionPopupWindow.class) {
                if (null == optionPopupWindow) {
                    optionPopupWindow = new OptionPopupWindow();
                }
            }
        }

        return optionPopupWindow;
    }

    public void openPopupView(Activity context, List<String> datas, OnOptionSelect option) {

        this.mList = datas;
        this.onOptionSelect = option;
        this.setPopupView(context,  R.layout.view_select_option);
        this.showAtLocation(
                (ViewGroup) context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setPopupView(final Activity context, int layout) {

        super.setLayoutType(LayoutType.Custome);
        this.context = context;
        // The string is the layout inflater system service name.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.contentView = inflater.inflate(layout, null);
        mRoundListView = (RoundListView) contentView.findViewById(R.id.options);
        mCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        // mList must already be set; openPopupView assigns it just before this call.
        optionAdapter = new OptionAdapter(context, mList);
        mRoundListView.setAdapter(optionAdapter);
        mRoundListView.setOnItemClickListener(this);
        mCancel.setOnClickListener(this);

        //得到设备的宽度
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole Activity window while the sheet is open.
        lp.alpha = 0.6f;
        context.getWindow().setAttributes(lp);
        // 设置PopupWindow退出监听
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
                // Clears the shared field only when it still points at this window, so dismissing
                // an older instance cannot drop a newer one.
                synchronized (OptionPopupWindow.class) {
                    if (optionPopupWindow == OptionPopupWindow.this) {
                        optionPopupWindow = null;
                    }
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onOptionSelect != null) {
            onOptionSelect.onOptionSelect(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (onOptionSelect != null) {
            onOptionSelect.onOptionSelect(-1);
        }
    }

    /**
     * 回调接口，其他类实现接口，从而实现接口回调，用于回传数据
     */
    public interface OnOptionSelect {

        void onOptionSelect(int option);
    }

    /**
     * A plain list adapter; getItemId returns the position itself.
     */
    public class OptionAdapter extends BaseAdapter {
        private List mList;
        private Context mContext;

        public OptionAdapter(Context context, List list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.view_select_option_item, null);
            }
            TextView txt = ViewHolder.get(convertView, R.id.options_txt);
            Object obj = mList.get(position);
            // Only String entries set the text; other types leave the row's text as it was.
            if (obj instanceof String) {
                String opt = (String) obj;
                txt.setText(opt);
            }
            return convertView;
        }
    }
}

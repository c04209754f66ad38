/*
 * Lists basket groups. Each row shows the basket title, a coloured dot and one inflated line per
 * product with its name, quantity and price. getView reuses rows through a ViewHolder held in the
 * tag, clears the product container and rebuilds it from the basket's product list through
 * setBasketView. The basket header is hidden when there is only one basket.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Product;
import com.dorronor.waimaistaff.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemAdapter extends BaseAdapter {

    List<Product> data = new ArrayList<>();
    Context context;

    /**
     * Colours come from the color_list string array, one per basket position, and each must parse
     * with Color.parseColor.
     */
    String[] color;// 购物篮颜色
    public GoodsItemAdapter(Context context) {
        this.context = context;
        color = context.getResources().getStringArray(R.array.color_list);
    }

    public void setData(List<Product> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, null);
            viewHolder = new ViewHolder();
            viewHolder.vBasketDot = view.findViewById(R.id.v_basket_dot);
            viewHolder.tvBasket = (TextView) view.findViewById(R.id.tv_basket);
            viewHolder.llMenus = (LinearLayout) view.findViewById(R.id.ll_menus);
            viewHolder.rlBasket = (RelativeLayout) view.findViewById(R.id.rl_basket);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.e("count",""+data.get(position).getProduct().size());
        Log.e("tag",""+data.size());

        int basketCount = data.size();
        for (int j = 0; j < basketCount; j++) {
            String basket_title = data.get(position).getBasket_title();
            viewHolder.tvBasket.setText(basket_title);

            // The dot colour is taken by row position, so color_list needs at least as many
            // entries as there are baskets; otherwise the indexing throws
            // ArrayIndexOutOfBoundsException.
            viewHolder.vBasketDot.setBackgroundColor(Color.parseColor(color[position]));
        }

        // A single basket needs no header, so the title and dot are hidden when getCount() is 0 or
        // 1.
        viewHolder.rlBasket.setVisibility(getCount() <= 1 ? View.GONE : View.VISIBLE);
        int menuCount = data.get(position).getProduct().size();
        // Recycled rows still hold the previous basket's product lines, so these are removed
        // before rebuilding.
        viewHolder.llMenus.removeAllViews();
        for (int innerPosition = 0; innerPosition < menuCount; innerPosition++) {
            Product.ProductBean menu = data.get(position).getProduct().get(innerPosition);
            Log.e("product",menu.toString());
            setBasketView(viewHolder, menu.getProduct_name(), menu.getProduct_number(), menu.getProduct_oldprices());
        }

        return view;
    }

    private void setBasketView(ViewHolder holder, String productName, String productNumber, String productOldprices) {
        // Inflating with the container as parent but attachToRoot false applies the container's
        // layout params. The view is then added explicitly at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_basket, holder.llMenus, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_product_count);
        // Quantity shows as "x" followed by the raw string, so "2" becomes "x2". The old price
        // must parse as a double, or Double.parseDouble throws; NumberFormatUtils formats the
        // parsed value.
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
        // 设置名称
        tvName.setText(productName);
        // 设置数量
        tvNumber.setText(String.format("x%s", productNumber));
        // 设置价格
        tvPrice.setText(NumberFormatUtils.format(Double.parseDouble(productOldprices)));
        holder.llMenus.addView(view);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels using the screen density, so 8dp at density 2.0 gives 16. The cast
        // truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    class ViewHolder {
        View vBasketDot;
        TextView tvBasket;
        LinearLayout llMenus;
        RelativeLayout rlBasket;

    }
}

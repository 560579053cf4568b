/*
 * Shows posts in which users display their orders, arranged in a staggered grid below one header
 * row. The header holds an advertising banner and All/Mine filter buttons. The adapter keeps its
 * own copy, orderItems, updated by every setNewData and addData call before the data reaches the
 * base class. Row count and binding come from that copy, not from the base class's list. Position
 * 0 is always the header, and order row n maps to orderItems[n-1]. Filter taps, banner taps and
 * post taps all go to one FilterListener, which tells them apart by the id it receives.
 */
package com.syrovex.fastaward.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.adapter.base.BaseViewHolder;
import com.syrovex.fastaward.convenientbanner.ConvenientBannerHomePage;
import com.syrovex.fastaward.convenientbanner.holder.ImageHolder;
import com.syrovex.fastaward.convenientbanner.holder.ViewHolderCreator;
import com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.ShowOrderListEntity;
import com.syrovex.fastaward.listener.FilterListener;
import com.syrovex.fastaward.utils.DateUtils;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.syrovex.fastaward.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShowOrderAdapter extends BaseRecyclerAdapter<ShowOrderListEntity.ShowOrderDetailEntity, BaseViewHolder> {

    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_ORDER = 2;
    /**
     * These values sit just below Integer.MAX_VALUE so that the filter ids passed to
     * FilterListener.onItemClick do not collide with banner positions or post indices, which go
     * through the same callback.
     */
    public static final int FILTER_ALL_ID = Integer.MAX_VALUE - 1;
    public static final int FILTER_MINE_ID = Integer.MAX_VALUE - 2;
    private Context context;
    protected FilterListener filterListener;
    /**
     * This is the list that getItemCount and bindOrderItem read. Each data-changing override fills
     * it in step with what it passes to the base class.
     */
    private ArrayList<ShowOrderListEntity.ShowOrderDetailEntity> orderItems = new ArrayList<>();
    private List<AdvertisingEntity> advertisements = new ArrayList<>();
    /**
     * Fixed at one row, the banner header. It is added to the count and subtracted to find a post
     * index.
     */
    private int headerCount = 1;
    private int currentFilter = FILTER_ALL_ID;
    /**
     * Computed once in the constructor from the screen width, then applied to the banner on every
     * header bind.
     */
    private int bannerHeight;

    public ShowOrderAdapter(@Nullable List<ShowOrderListEntity.ShowOrderDetailEntity> data, Context context) {
        super(R.layout.item_show_order_lists_view, data);
        this.context = context;
        // The base class still receives the original list through super. The copy here is what the
        // adapter actually reads.
        orderItems.clear();
        if (data != null && data.size() > 0) {
            orderItems.addAll(data);
        }
        int screenWidth = DisplayUtils.getScreenWidth(this.context);
        // Keeps a 156:360 height-to-width ratio. Multiplying before dividing avoids integer
        // truncation, e.g. a 1080 px wide screen gives 1080*156/360 = 468 px.
        bannerHeight = screenWidth * 156 / 360;


    }

    @Override
    public void setNewData(@Nullable List data) {
        orderItems.clear();
        if (data != null && data.size() > 0) {
            orderItems.addAll(data);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull ShowOrderListEntity.ShowOrderDetailEntity entity) {
        // A null entity is not added to the copy here, but it is still passed to the base class.
        if (entity != null) {
            orderItems.add(entity);
        }
        super.addData(entity);
    }

    @Override
    public void addData(@NonNull Collection collection) {
        if (collection != null && collection.size() > 0) {
            orderItems.addAll(collection);
        }
        super.addData(collection);
    }

    public void setAdvertisements(List<AdvertisingEntity> advertisements) {
        // The list must be non-null, because bindBanner calls size() on it. Every row is rebound,
        // not just the header.
        this.advertisements = advertisements;
        this.notifyDataSetChanged();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_show_order_list_title, parent, false));
        }
        return new OrderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_show_order_lists_view, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowOrderListEntity.ShowOrderDetailEntity item) {
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_TITLE:
                bindBanner(viewHolder, position);
                break;
            default:
                bindOrderItem(viewHolder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 is the header, whatever the data holds.
        return position == 0 ? VIEW_TYPE_TITLE : VIEW_TYPE_ORDER;
    }

    @Override
    public int getItemCount() {
        // The header row is counted even when there are no posts, so an empty list still shows the
        // banner and filters.
        return orderItems.size() + headerCount;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Makes the header span every column. The cast requires a StaggeredGridLayoutManager; any
        // other layout manager throws ClassCastException here.
        if (holder instanceof BannerViewHolder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    private void bindBanner(RecyclerView.ViewHolder viewHolder, int headerPosition) {
        final BannerViewHolder holder = (BannerViewHolder) viewHolder;

        ConvenientBannerHomePage banner = holder.banner;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The height is reapplied on every bind, overriding whatever the layout file sets.
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
        banner.setPages(new ViewHolderCreator() {

            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, advertisements);

        // The first drawable is transparent and the second is R.drawable.rectangle_29copy.
        banner.setPageIndicator(new int[]{android.R.color.transparent, R.drawable.rectangle_29copy});
        banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Looping and auto-turning every 4000 ms only happen with two or more ads. With one ad or
        // none, the banner stays still and shows no indicator.
        if (advertisements.size() > 1) {
            banner.setPointViewVisible(true);
            banner.setCanLoop(true);
            banner.startTurning(4000L);

        } else {
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        }

        // The selection lives on the button views, so a rebind keeps the user's last choice. All
        // is selected whenever Mine is not.
        if (!holder.showMineButton.isSelected()) {
            holder.showAllButton.setSelected(true);
            holder.showMineButton.setSelected(false);
        } else {
            holder.showAllButton.setSelected(false);
            holder.showMineButton.setSelected(true);
        }
        holder.showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap does not even change the selection. The item argument
                // is a new Object because only the id tells the listener which filter was chosen.
                if (filterListener != null) {
                    holder.showAllButton.setSelected(true);
                    holder.showMineButton.setSelected(false);
                    filterListener.onItemClick(new Object(), FILTER_ALL_ID);
                }
            }
        });
        holder.showMineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterListener != null) {
                    holder.showAllButton.setSelected(false);
                    holder.showMineButton.setSelected(true);
                    filterListener.onItemClick(new Object(), FILTER_MINE_ID);
                }
            }
        });
        banner.setOnItemClickListener(new com.syrovex.fastaward.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A banner position outside the current ad list is ignored.
                if (advertisements == null || advertisements.size() <= position) {
                    return;
                }
                AdvertisingEntity entity = advertisements.get(position);
                if (entity != null && filterListener != null) {
                    filterListener.onItemClick(entity, position);
                }

            }
        });
    }

    private void bindOrderItem(RecyclerView.ViewHolder viewHolder, final int position) {
        final OrderViewHolder holder = (OrderViewHolder) viewHolder;
        // Converts the adapter position to a list index, e.g. position 3 becomes orderItems index
        // 2.
        final int datePosition = position - headerCount;
        if (datePosition >= 0 && datePosition < orderItems.size()) {
            final ShowOrderListEntity.ShowOrderDetailEntity entity = orderItems.get(datePosition);
            if (entity != null) {
                // imgUrlS holds semicolon-separated URLs and only the first is shown. For ";"
                // split returns an empty array, so url stays empty.
                String[] split = entity.imgUrlS.split(";");
                String url = "";
                if (split.length > 0) {
                    url = split[0];
                }
                // The target width is half the screen minus 21 dp in pixels, e.g. 1080 px at
                // density 3 gives 540 - 63 = 477. The resize query asks the image host to scale
                // the image to that width.
                int imageWidth = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2.0F - com.blankj.utilcode.util.SizeUtils.dp2px(21.0F));
                String imgUrl = url + "?x-oss-process=image/resize,w_" + imageWidth;
                ImageLoader.loadImageNoMemoryCache(context, imgUrl, holder.feedbackImage);
                ImageLoader.loadAvatar(context.getApplicationContext(), entity.userPortrait, holder.personalPhoto);
                holder.feedbackName.setText(entity.feedbackName);
                holder.contentText.setText(entity.feedbackContent);
                holder.personalName.setText(entity.userNcikName);
                // createdDate is shown in full date-time form with seconds.
                String prizeDate = DateUtils.formatDate(entity.createdDate, "yyyy-MM-dd HH:mm:ss");

                holder.timeText.setText(prizeDate);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the post's index in orderItems, which is the adapter position
                        // minus the header, not the adapter position itself.
                        filterListener.onItemClick(entity, datePosition);
                    }
                });
            }
        }

    }

    /**
     * The header row: banner and the two filter buttons, whose selected state acts as the current
     * filter choice.
     */
    private class BannerViewHolder extends BaseViewHolder {

        private final ConvenientBannerHomePage banner;
        private View showAllButton;
        private View showMineButton;

        BannerViewHolder(View view) {
            super(view);
            banner = (ConvenientBannerHomePage) view.findViewById(R.id.banner);
            showAllButton = view.findViewById(R.id.show_order_all);
            showMineButton = view.findViewById(R.id.show_order_mine);
        }
    }

    /**
     * One post card: post image, author avatar and name, time, title and content. rootView
     * receives the click.
     */
    private class OrderViewHolder extends BaseViewHolder {

        private final ImageView feedbackImage;
        private final ImageView personalPhoto;
        private final TextView personalName;
        private final TextView timeText;
        private final TextView feedbackName;
        private final TextView contentText;
        private final View rootView;

        OrderViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootview);
            feedbackImage = (ImageView) view.findViewById(R.id.feedback_image);
            personalPhoto = (ImageView) view.findViewById(R.id.personal_photo);
            personalName = (TextView) view.findViewById(R.id.personal_name);
            timeText = (TextView) view.findViewById(R.id.time_before);
            feedbackName = (TextView) view.findViewById(R.id.feedback_name);
            contentText = (TextView) view.findViewById(R.id.show_order_content);
        }
    }


}

/*
 * Shows a paged list of gain-cash entries under two tabs, popular and newest, with an advertising
 * banner that is reloaded on pull-to-refresh. Each tab keeps its own page index, loaded entries
 * and server total in three maps keyed by the type string, so switching tabs can show what was
 * already loaded without a request. The updatePageIndex override sends both refresh and load-more
 * into loadList. loadList pre-moves the page index before a request and moves it back on empty or
 * failed results. Responses for a tab that is no longer current are dropped.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.GainCashAdapter2;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.GainCashEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GainCashActivity extends BaseActivity {

    @BindView( R.id.title_bar_view )
    TitleBarView mTitleBarView;

    @BindView( R.id.recycler_view )
    RecyclerView mRecyclerView;
    @BindView( R.id.refresh )
    SuperSwipeRefreshLayout mRefresh;

    private GainCashAdapter2 adapter;
    /**
     * The type strings are sent as the "type" request parameter and also key the three per-type
     * maps; the popular tab is shown first.
     */
    private String hotType = "POPULAR";
    private String newestType = "NEWEST";
    private String currentType = hotType;

    /**
     * key is type
     */
    private Map<String, Integer> pageIndexes = new HashMap<String, Integer>();
    /**
     * Holds the entries loaded so far for each type; this list is handed to the adapter, so
     * appending to it and calling setNewData shows every page loaded so far.
     */
    private Map<String, List<GainCashEntity>> entityLists = new HashMap<String, List<GainCashEntity>>();
    /**
     * The last totalElements reported by the server for each type; load-more is turned off once
     * the adapter holds that many entries.
     */
    private Map<String, Integer> totalCounts = new HashMap<String, Integer>();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gain_cash );
        ButterKnife.bind( this );

        initTitleBar();
        initRecyclerView();
        // The maps must be filled before the first load, because loadList unboxes their values and
        // would throw on a missing key.
        initTypeMaps();

        // Runs after initTypeMaps so the per-type maps are filled before loadList reads them.
        updatePageIndex( true, false );
    }

    /**
     * Puts both types at page 0 with an empty list and a zero total; later code relies on every
     * type having an entry in each map.
     */
    private void initTypeMaps() {

        pageIndexes.put( hotType, 0 );
        pageIndexes.put( newestType, 0 );

        entityLists.put( hotType, new ArrayList<GainCashEntity>() );
        entityLists.put( newestType, new ArrayList<GainCashEntity>() );

        totalCounts.put( hotType, 0 );
        totalCounts.put( newestType, 0 );
    }

    @Override
    public void updatePageIndex( boolean isRefresh, boolean isFirstLoad ) {

        // The base class runs first, then banners on refresh only, then the list; isFirstLoad is
        // passed to loadList as its useCache argument.
        super.updatePageIndex( isRefresh, isFirstLoad );
        if ( isRefresh ) {
            loadBanners();// 有下拉刷新才刷新
        }
        loadList( isRefresh, isFirstLoad );
    }

    /**
     * With useCache false and entries already loaded for the current type, the cached list is
     * shown and no request is sent; otherwise the next page, or page 0 on refresh, is requested.
     */
    private void loadList( final boolean refresh, final boolean useCache ) {

        if ( !useCache && entityLists.get( currentType ).size() > 0 ) {

            // 使用缓存数
            adapter.setNewData( entityLists.get( currentType ) );

            int cnt = totalCounts.get( currentType );
            // Load-more is turned off when the stored total equals the adapter's item count minus
            // two, e.g. total 20 and item count 22; any other count leaves it on.
            if ( cnt == adapter.getItemCount() - 2 ) {
                mRefresh.setLoadMoreEnable( false );
            } else {
                mRefresh.setLoadMoreEnable( true );
            }
            return;
        }

        // Captured so the callbacks know which tab the request was for, even if a tab click
        // changes currentType before the response arrives.
        final String requestType = currentType;
        Map<String, Object> map = new HashMap<>();
        // The index moves before the request: refresh sends page 0, while load-more from page 2
        // sends page 3. The callbacks undo the increment if that page turns out empty or fails.
        if ( refresh ) {
            pageIndexes.put( currentType, 0 );
        } else {
            int idx = pageIndexes.get( currentType );
            pageIndexes.put( currentType, ++idx );
        }
        map.put( "size", String.valueOf( pageSize ) );
        map.put( "page", String.valueOf( pageIndexes.get( currentType ) ) );
        map.put( "type", currentType );
        map.put( "isAgo", false );
        map.put( "geoId", AppPrefs.getGeoId() );

        ApiRequest.getGainCashPage( map, new ApiSubscriber( this ) {
            @Override
            public void onNext( Object o ) {

                BasePageEntity<GainCashEntity> result = ( BasePageEntity<GainCashEntity> ) o;
                super.onNext( result );

                hideLoading();
                finishRefresh( mRefresh );

                // The user switched tabs while the request ran. The result is discarded, and a
                // load-more undoes its increment so the next load-more on that tab asks for the
                // same page again.
                if ( !requestType.equals( currentType ) ) {
                    if ( !refresh ) {
                        int idx = pageIndexes.get( requestType );
                        pageIndexes.put( requestType, --idx );
                    }
                    return;
                }

                if ( result != null && result.data != null && result.data.size() > 0 ) {

                    // A refresh replaces the tab's entries with the first page, and a load-more
                    // appends the new page to them.
                    if ( refresh ) {
                        entityLists.get( currentType ).clear();
                    }
                    entityLists.get( currentType ).addAll( result.data );

                    adapter.setNewData( entityLists.get( currentType ) );
                } else {
                    // An empty first page leaves the tab with a fresh empty list at page 0. An
                    // empty later page only steps the index back, e.g. from 3 to 2, and keeps the
                    // loaded entries.
                    if ( refresh ) {
                        pageIndexes.put( currentType, 0 );
                        entityLists.put( currentType, new ArrayList<GainCashEntity>() );
                        adapter.setNewData( entityLists.get( currentType ) );
                    } else {
                        int idx = pageIndexes.get( currentType );
                        pageIndexes.put( currentType, --idx );

                        adapter.setNewData( entityLists.get( currentType ) );
                    }
                }

                // With a null result the previous total stays and is used for the load-more check
                // below.
                if ( result != null ) {
                    totalCounts.put( currentType, result.totalElements );
                }

                int cnt = totalCounts.get( currentType );
                if ( cnt == adapter.getItemCount() - 2 ) {
                    mRefresh.setLoadMoreEnable( false );
                } else {
                    mRefresh.setLoadMoreEnable( true );
                }
            }

            @Override
            public void onStart() {

                super.onStart();

                // Only when the list is loaded for a tab that had no cached entries does the code
                // show the spinner and clear the adapter. A load with useCache true keeps the
                // current rows visible during the request.
                if ( !useCache ) {
                    showLoading();
                    adapter.setNewData( new ArrayList<GainCashEntity>() );
                }
            }

            @Override
            public void onError( Throwable e ) {
                super.onError( e );

                hideLoading();

                finishRefresh( mRefresh );

                // A failure rolls the requested tab's index back, to 0 for a refresh or down by
                // one for a load-more. The adapter is reset to the cached list only if that tab is
                // still shown.
                if ( refresh ) {
                    pageIndexes.put( requestType, 0 );
                } else {
                    int idx = pageIndexes.get( requestType );
                    pageIndexes.put( requestType, --idx );
                }
                if ( requestType.equals( currentType ) ) {
                    adapter.setNewData( entityLists.get( currentType ) );
                }
            }
        } );
    }

    /**
     * Requests the banner adverts using the base class's pageIndex and pageSize rather than the
     * per-type indexes. Only a non-empty result replaces the adapter's banners, and errors are
     * left to ApiSubscriber's default handling.
     */
    private void loadBanners() {

        Map<String, String> map = new HashMap<>();
        map.put( "page", String.valueOf( pageIndex ) );
        map.put( "size", String.valueOf( pageSize ) );
        map.put( "location", "ADV_LOCATION_MARKETTOOL" );
        map.put( "type", "ADV_BANNER" );

        ApiRequest.getAdvertisingPage( map, new ApiSubscriber( this ) {
            @Override
            public void onNext( Object o ) {

                BasePageEntity<AdvertisingEntity> result = ( BasePageEntity<AdvertisingEntity> ) o;
                super.onNext( result );

                if ( result != null && result.data != null && result.data.size() > 0 ) {

                    adapter.setAdvertisings( result.data );

                }
            }
        } );
    }

    private void initRecyclerView() {

        // The adapter must exist and be attached before setDefaultViews and the tab listener use
        // it; it starts with an empty list so nothing shows until loadList fills it.
        adapter = new GainCashAdapter2();
        mRecyclerView.setLayoutManager( new WrapContentLinearLayoutManager( this ) );
        mRecyclerView.setAdapter( adapter );

        setDefaultViews( adapter, mRecyclerView );

        adapter.setNewData( new ArrayList<GainCashEntity>() );

        adapter.setTabClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                // A tab click switches currentType, then calls loadList(true, false), which shows
                // that tab's cached entries if it has any and otherwise requests page 0. The tabs
                // are then reset and only the clicked one is marked selected.
                switch ( v.getId() ) {

                    case R.id.bt_hot:
                        currentType = hotType;
                        loadList( true, false );
                        adapter.resetTabs();
                        v.setSelected( true );
                        break;
                    case R.id.bt_new:
                        currentType = newestType;
                        loadList( true, false );
                        adapter.resetTabs();
                        v.setSelected( true );
                        break;
                }
            }
        } );
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    // =================== titlebar & listener methods ===================

    private void initTitleBar() {

        mTitleBarView.setLeftBtActivityFinish( this );
        mTitleBarView.setTitleString( R.string.gain_cash_string );
        mTitleBarView.setmImgTopProjectionGone();
        mTitleBarView.setmDividerLineVisibility();
        mTitleBarView.setRightImgId( R.drawable.sousuo );

        // Connects the pull-to-refresh layout to the base class's refresh handling.
        setRefreshListeners( mRefresh );

        mTitleBarView.setRightBtClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                // Opens the search screen with data_type "type_gain_cash".
                Intent intent = new Intent();
                intent.setClass( GainCashActivity.this, SearchActivity.class );
                intent.putExtra( "data_type", "type_gain_cash" );
                startActivity( intent );
            }
        } );
    }

}

/*
 * Shows the web page whose URL arrives in the "data_" intent extra in a WebView with JavaScript
 * and DOM storage turned on. Every link tapped inside the page loads in the same WebView. The
 * title bar follows the page: it is set after loadUrl, again when a non-empty title is received,
 * and again when each page finishes. A loading indicator is shown from each page start until that
 * page finishes.
 */
package com.syrovex.fastaward.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.Random;

public class H5WebPageActivity extends BaseActivity {

    @BindView( R.id.title_bar_view )
    TitleBarView mTitleBarView;
    @BindView( R.id.web_view )
    WebView mWebView;
    private String title;

    private String url;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_h5_web_page );
        ButterKnife.bind( this );

        // The intent must carry a "data_" string, because loadPage calls contains on it.
        url = getIntent().getStringExtra( "data_" );

        initTitleBar();
        loadPage();
    }

    private void initTitleBar() {

        mTitleBarView.setLeftBtActivityFinish( this );
    }

    @SuppressLint( "SetJavaScriptEnabled" )
    private void loadPage() {

        Random rd = new Random();
        int rdno = rd.nextInt( 100 );

        if ( url.contains( "?" ) ) {
        }

        url = url;

        mWebView.loadUrl( url );

        // Right after loadUrl the page has not loaded yet, so this title may not be the new
        // page's. The callbacks below set the title again once the page reports one.
        title = mWebView.getTitle();

        LogUtils.print( "    url   " + url );
        LogUtils.print( "    title    " + title );

        // 设置webview客户端，准备加载网页
        mWebView.setWebChromeClient( new WebChromeClient() );
        // 设置支持JavaScript脚本
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setDomStorageEnabled( true );

        mTitleBarView.setTitleString( title );

        // Each link the page navigates to is loaded in this WebView, and returning true stops the
        // system from handling it. On API 21 and later the request's URL is loaded.
        mWebView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, WebResourceRequest request ) {

                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    view.loadUrl( request.getUrl().toString() );
                } else {
                    view.loadUrl( request.toString() );
                }
                return true;
            }

            @SuppressLint( "SetJavaScriptEnabled" )
            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                super.onPageStarted( view, url, favicon );
                // Shows the loading indicator for every page start, including links followed
                // inside the WebView, and onPageFinished hides it again.
                showLoading();
            }

            @SuppressLint( "SetJavaScriptEnabled" )
            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished( view, url );
                hideLoading();

                // Sets the title bar from the finished page even when the title is empty.
                // onReceivedTitle below only applies non-empty titles.
                title = view.getTitle();
                mTitleBarView.setTitleString( title );
            }
        } );

        mWebView.setWebChromeClient( new WebChromeClient() {
            @Override
            public void onReceivedTitle( WebView view, String title ) {
                super.onReceivedTitle( view, title );

                H5WebPageActivity.this.title = title;
                if ( !TextUtils.isEmpty( H5WebPageActivity.this.title ) ) {
                    mTitleBarView.setTitleString( H5WebPageActivity.this.title );
                }
            }
        } );

    }

    @Override
    protected View getContentView() {
        return null;
    }

}

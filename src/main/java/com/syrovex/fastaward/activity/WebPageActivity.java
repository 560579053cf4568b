/*
 * Shows a static web page, chosen by an integer extra, in a WebView whose title bar follows the
 * loaded page's title. onCreate binds the views, sets up the back button, picks the URL and title
 * from the extra, and then setupWebView loads the URL. Every page type currently resolves to
 * PRIVACY_URL.
 */
package com.syrovex.fastaward.activity;

import android.annotation.SuppressLint;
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
import com.syrovex.fastaward.view.TitleBarView;

public class WebPageActivity extends BaseActivity {

    /**
     * Page-type value callers put under EXTRA_PAGE_TYPE.
     */
    public final static int TYPE_USER_PRIVACY = 1;

    private final static String PRIVACY_URL
            = "http://static.provider.example/web-static/html/privacy_android.html?";

    public final static String EXTRA_PAGE_TYPE = "static_page_type";

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R.id.web_view)
    WebView mWebView;

    String mDefaultUrl = "http://www.baidu.com";

    /**
     * Type used when the intent carries no EXTRA_PAGE_TYPE.
     */
    private int mPageType = TYPE_USER_PRIVACY;

    private String mPageUrl = PRIVACY_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ButterKnife.bind(this);

        setupTitleBar();

        loadPageOfType();

        setupWebView();


    }

    /**
     * A missing bundle or key keeps the default type, and any type loads PRIVACY_URL; only
     * TYPE_USER_PRIVACY also sets a title from resources.
     */
    private void loadPageOfType() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_PAGE_TYPE)) {
            mPageType = bundle.getInt(EXTRA_PAGE_TYPE);
        }

        switch (mPageType) {
            case TYPE_USER_PRIVACY:
                mPageUrl = PRIVACY_URL;
                mTitleBarView.setTitleString(R.string.user_privacy_string);
                break;
            default:
                mPageUrl = PRIVACY_URL;
                break;
        }
    }

    /**
     * JavaScript and DOM storage are enabled on the WebView that shows mPageUrl.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebView.loadUrl(mPageUrl);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true keeps link navigation inside this WebView instead of passing the URL
            // to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mTitleBarView.setTitleString(title);
                }
            }
        });

        // The title is also updated as soon as the page reports it, before loading finishes.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    mTitleBarView.setTitleString(title);
                }
            }
        });
    }

    private void setupTitleBar() {
        mTitleBarView.setLeftBtActivityFinish(this);
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }
}

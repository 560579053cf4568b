/*
 * Abstract fragment that delays its first data load until its view exists and setUserVisibleHint
 * marks it visible. Subclasses provide the layout id, view setup, argument parsing, the one-time
 * lazyLoadData and the onVisible and onInvisible callbacks. On creation it parses any arguments,
 * inflates getLayoutId, binds views with ButterKnife and calls initViews. lazyLoad is then tried
 * from onActivityCreated and from the first true visibility hint, while later hints, and resume
 * and pause while the hint is true, become onVisible and onInvisible calls.
 */
package com.syrovex.fastaward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.reflect.Field;

public abstract class LazyFragment extends BaseFragment {

  protected Context attachedContext = null;
  public Activity attachedActivity = null;

  public View contentView;

  /**
   * Static, so every subclass shares it, and it holds the simple name from the most recent
   * onCreate. onAttach runs before onCreate and logs with the previous value, which is null the
   * first time.
   */
  protected static String logTag = null;

  /* 第一次调用OnResume函数标记位 */
  private boolean isFirstResume = true;
  /* 第一次调用setUserVisibleHint()令用户可见时标记位 */
  private boolean isFirstVisible = true;
  /* 第一次调用setuserVisibleHint()令用户不可见时标记位 */
  private boolean isFirstHidden = true;
  /* 懒加载启用标记位 */
  private boolean lazyLoadEnabled = true;


  @Override
  public void onAttach(Context context) {

    super.onAttach(context);
    Log.i(logTag, logTag + "onAttach(Context context)");
    // Both attach overloads fill the same two fields, so whichever one the platform calls leaves
    // them set.
    attachedActivity = getActivity();
    attachedContext = context;
  }

  @Override
  public void onAttach(Activity activity) {

    super.onAttach(activity);
    Log.i(logTag, logTag + "onAttach(Activity activity)");
    attachedActivity = activity;
    attachedContext = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    logTag = this.getClass().getSimpleName();
    if (getArguments() != null) {
      parseArguments(getArguments());
    }
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    contentView = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  @Override
  public void onDestroyView() {

    super.onDestroyView();
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  @Override
  public void onDetach() {

    super.onDetach();
    // 通过反射清空mChildFragmentManager
    try {
      // Sets the support Fragment's private mChildFragmentManager to null after detach; if the
      // field is missing or cannot be written, detach fails with a RuntimeException.
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);

    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // lazyLoad runs both here and from the first visible hint; lazyLoadData runs only once, when
    // the view exists and the fragment is visible, and lazyLoadEnabled is cleared after that.
    lazyLoad();
  }

  @Override
  public void onResume() {

    super.onResume();
    // 丢掉第一次的onResume调用
    if (isFirstResume) {
      isFirstResume = false;
      return;
    }
    // Later resumes report onVisible only while the hint is true, matching onPause, which reports
    // onInvisible under the same test.
    if (getUserVisibleHint()) {
      onVisible();
    }
  }

  @Override
  public void onPause() {

    super.onPause();
    if (getUserVisibleHint()) {
      onInvisible();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {

    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // The first true hint tries lazyLoad instead of onVisible. If the view does not exist yet,
      // the load is left to the call in onActivityCreated, which then finds both the view and the
      // hint.
      if (isFirstVisible) {
        isFirstVisible = false;
        // 第一次呼出与用户可见时懒加载
        lazyLoad();
      } else {
        onVisible();
      }
    } else {
      if (isFirstHidden) {
        isFirstHidden = false;
        onFirstHidden();
      } else {
        onInvisible();
      }
    }
  }

  /**
   * Does nothing, so the first false hint produces no onInvisible call.
   */
  private void onFirstHidden() {
  }

  /**
   * 获取数据
   */
  private synchronized void lazyLoad() {
    // Synchronized, so two callers cannot both pass the check before the flag is cleared. If the
    // view or the hint is missing, nothing changes and a later call can still load.
    if (lazyLoadEnabled && getView() != null && getUserVisibleHint()) {
      lazyLoadEnabled = false;
      lazyLoadData();
    }
  }

  /**
   * fragment参数的解析
   *
   * @param arguments 传入的参数
   */
  protected abstract void parseArguments(Bundle arguments);

  /**
   * 懒加载数据
   */
  protected abstract void lazyLoadData();


  /**
   * 用户可见时调用
   */
  protected abstract void onVisible();

  /**
   * 用户不可见时调用
   */
  protected abstract void onInvisible();

  /**
   * 获取ContentView的layout id
   */
  protected abstract int getLayoutId();

  /**
   * 初始化View
   */
  protected abstract void initViews();

}

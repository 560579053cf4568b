package com.syrovex.fastaward.api;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import c.n;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.AttentionDetailBean;
import com.syrovex.fastaward.entity.AuthLoginEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.CheckVersionEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.CommentEntity;
import com.syrovex.fastaward.entity.DrawRecordListEntity;
import com.syrovex.fastaward.entity.EvaluateDetailEntity;
import com.syrovex.fastaward.entity.FavoriteBean;
import com.syrovex.fastaward.entity.GainCashEntity;
import com.syrovex.fastaward.entity.HttpResultEntity;
import com.syrovex.fastaward.entity.IntegralInfoEntity;
import com.syrovex.fastaward.entity.KjTopLIneEntity;
import com.syrovex.fastaward.entity.LogisticsInformationEntity;
import com.syrovex.fastaward.entity.LuckyDrawHistoryEntity;
import com.syrovex.fastaward.entity.MallHomePageListEntity;
import com.syrovex.fastaward.entity.MemberShipCardEntity;
import com.syrovex.fastaward.entity.MyKJCoidDetailEntity;
import com.syrovex.fastaward.entity.OrderPreviewResultEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ParticipateUserEntity;
import com.syrovex.fastaward.entity.PasswordValidResultEntity;
import com.syrovex.fastaward.entity.PayAccountDetailEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.ProvinceCityCountyEntity;
import com.syrovex.fastaward.entity.PurchaseRecordDetailEntity;
import com.syrovex.fastaward.entity.ResultEntity;
import com.syrovex.fastaward.entity.ShopDetailEntity;
import com.syrovex.fastaward.entity.ShoppingBean;
import com.syrovex.fastaward.entity.SpecificationEntity;
import com.syrovex.fastaward.entity.SystemInfoBean;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Static wrappers around ApiClient.getService(). Each one fetches NetworkUtils.getHeaders() at
 * call time, so the headers reflect the state at the moment the method is invoked, not when the
 * class loaded. The response is passed through ResponseTransformer so callers receive only the
 * unwrapped data or an ApiException.
 */
public class ApiRequest {
    /**
     * 根据条件分页获取产品列表
     *
     * @param params
     * @param subscriber
     */
    public static void getProductPage(Map<String, String> params, n<BasePageEntity<ProductDetailEntity>> subscriber) {
        // Typical shape of every wrapper: build the service call with the current headers, unwrap
        // it with ResponseTransformer, then hand it to subscribeWithCallback.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getProductPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 根据条件分页获取分类列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getClassifyPage(Map<String, String> params, n<BasePageEntity<ClassifyDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> observable = ApiClient.getService().getClassifyPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ClassifyDetailEntity>>()), subscriber);
    }

    /**
     * 根据条件分页获取会员卡列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getMemberShipCardPage(Map<String, String> params, n<BasePageEntity<MemberShipCardEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<MemberShipCardEntity>>>> observable = ApiClient.getService().getMemberShipCardPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<MemberShipCardEntity>>()), subscriber);
    }

    /**
     * 检测APP版本
     *
     * @param params
     * @param subscriber
     */
    public static void checkVersion(Map<String, String> params, n<CheckVersionEntity> subscriber) {
        // This is the only call here that takes a params map but passes no
        // NetworkUtils.getHeaders() to the service.
        Observable<Response<HttpResultEntity<CheckVersionEntity>>> observable = ApiClient.getService().checkVersion(params);
        subscribeWithCallback(observable.n(new ResponseTransformer<CheckVersionEntity>()), subscriber);
    }

    /**
     * 我要提交备案记录
     *
     * @param params
     * @param subscriber
     */
    public static void submitRecord(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().submitRecord(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 用户反馈-意见反馈提交（登录后可操作）
     *
     * @param params
     * @param subscriber
     */
    public static void submitFeedback(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().submitFeedback(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 订单取消
     *
     * @param params
     * @param subscriber
     */
    public static void cancelOrder(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().cancelOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 申请退款
     *
     * @param params
     * @param subscriber
     */
    public static void applyRefund(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().applyRefund(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 删除收货地址(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void deleteAddress(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().deleteAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 确认收货
     *
     * @param params
     * @param subscriber
     */
    public static void confirmReceipt(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().confirmReceipt(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 修改购物车信息
     *
     * @param params
     * @param subscriber
     */
    public static void updateCart(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().updateCart(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 根据条件分页获取分类列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getClassifySearchPage(Map<String, String> params, n<BasePageEntity<ClassifyDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> observable = ApiClient.getService().getClassifySearchPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ClassifyDetailEntity>>()), subscriber);
    }


    /**
     * 根据条件分页获取广告列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getAdvertisingPage(Map<String, String> params, n<BasePageEntity<AdvertisingEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<AdvertisingEntity>>>> observable = ApiClient.getService().getAdvertisingPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<AdvertisingEntity>>()), subscriber);
    }

    /**
     * Posts params with the current headers, and the result is untyped Object.
     */
    public static void addFavorite(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addFavorite(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 推荐商品
     *
     * @param params
     * @param subscriber
     */
    public static void getRecommendProductPage(Map<String, String> params, n<BasePageEntity<ProductDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getRecommendProductPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 获取产品详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductDetail(Map<String, String> params, n<ProductDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getProductDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 获取产品规格详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductSpecDetail(Map<String, String> params, n<ProductDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getProductSpecDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 商品收藏
     *
     * @param params
     * @param subscriber
     */
    public static void collectProduct(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().collectProduct(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 获取所有省市区列表
     *
     * @param params
     * @param subscriber
     */
    public static void getProvinceCityList(Map<String, String> params, n<List<ProvinceCityCountyEntity>> subscriber) {
        Observable<Response<HttpResultEntity<List<ProvinceCityCountyEntity>>>> observable = ApiClient.getService().getProvinceCityList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<List<ProvinceCityCountyEntity>>()), subscriber);
    }

    /**
     * 购物车列表
     *
     * @param params
     * @param subscriber
     */
    public static void getShoppingCart(Map<String, String> params, n<ShoppingBean> subscriber) {
        Observable<Response<HttpResultEntity<ShoppingBean>>> observable = ApiClient.getService().getShoppingCart(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ShoppingBean>()), subscriber);
    }

    /**
     * 加入购物车
     *
     * @param params
     * @param subscriber
     */
    public static void addToCart(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addToCart(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 删除购物车
     *
     * @param params
     * @param subscriber
     */
    public static void removeFromCart(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().removeFromCart(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 分页查询收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void getAddressPage(Map<String, String> params, n<BasePageEntity<AddressDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getAddressPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 根据ID获取收货地址详情(登录)
     * @param params
     * @param subscriber
     */
    public static void getAddressDetail(Map<String, String> params, n<AddressDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<AddressDetailEntity>>> observable = ApiClient.getService().getAddressDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<AddressDetailEntity>()), subscriber);
    }

    /**
     * 添加收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void saveAddress(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().saveAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 修改收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void updateAddress(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().updateAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取用户积分信息(登录)
     * @param params
     * @param subscriber
     */
    public static void getIntegralInfo(Map<String, String> params, n<IntegralInfoEntity> subscriber) {
        Observable<Response<HttpResultEntity<IntegralInfoEntity>>> observable = ApiClient.getService().getIntegralInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<IntegralInfoEntity>()), subscriber);
    }

    /**
     * 获取商品规格(登录)
     * @param params
     * @param subscriber
     */
    public static void getSpecification(Map<String, String> params, n<SpecificationEntity> subscriber) {
        Observable<Response<HttpResultEntity<SpecificationEntity>>> observable = ApiClient.getService().getSpecification(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<SpecificationEntity>()), subscriber);
    }

    /**
     * 独享-获取中奖历史纪录(登录)
     * @param params
     * @param subscriber
     */
    public static void getLuckyDrawHistoryPage(Map<String, String> params, n<BasePageEntity<LuckyDrawHistoryEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> observable = ApiClient.getService().getLuckyDrawHistoryPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<LuckyDrawHistoryEntity>>()), subscriber);
    }
    /**
     * 获取当前登录用户信息(登录)
     * @param params
     * @param subscriber
     */
    public static void getUserInfo(Map<String, String> params, n<UserInfoEntity> subscriber) {
        Observable<Response<HttpResultEntity<UserInfoEntity>>> observable = ApiClient.getService().getUserInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<UserInfoEntity>()), subscriber);
    }

    /**
     * 修改当前登录用户信息(登录)
     * @param params
     * @param subscriber
     */
    public static void updateUserInfo(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().updateUserInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 修改手机号码(登录)
     * @param params
     * @param subscriber
     */
    public static void bindPhone(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().bindPhone(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 验证支付密码时预校验(登录)
     * @param params
     * @param subscriber
     */
    public static void verifyPayPassword(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().verifyPayPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 验证密码时规则校验(登录)
     * @param params
     * @param subscriber
     */
    public static void checkPasswordValid(Map<String, String> params, n<PasswordValidResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> observable = ApiClient.getService().checkPasswordValid(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<PasswordValidResultEntity>()), subscriber);
    }

    /**
     * 验证登录密码时预校验(登录)
     * @param params
     * @param subscriber
     */
    public static void verifyLoginPassword(Map<String, String> params, n<PasswordValidResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> observable = ApiClient.getService().verifyLoginPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<PasswordValidResultEntity>()), subscriber);
    }
    /**
     * 密码设置(登录)
     * @param params
     * @param subscriber
     */
    public static void modifyPassword(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().modifyPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }
    /**
     * 发送手机验证码(登录)
     * @param params
     * @param subscriber
     */
    public static void sendVerifyCode(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().sendVerifyCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 获取会员收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void getReceiverAddressPage(Map<String, String> params, n<BasePageEntity<AddressDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getReceiverAddressPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 直接购买-商品下单前订单预览(登录)
     * @param params
     * @param subscriber
     */
    public static void previewOrder(Map<String, String> params, n<OrderPreviewResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> observable = ApiClient.getService().previewOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderPreviewResultEntity>()), subscriber);
    }

    /**
     * 购物车购买-商品下单前订单预览(登录)
     * @param params
     * @param subscriber
     */
    public static void previewCartOrder(Map<String, String> params, n<OrderPreviewResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> observable = ApiClient.getService().previewCartOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderPreviewResultEntity>()), subscriber);
    }

    /**
     * 创建订单(登录)
     * @param storeCode 所属门店编号(商城)
     * @param params
     * @param subscriber
     */
    public static void createOrder(String storeCode, Map<String, Object> params, n<OrderResultEntity> subscriber) {
        // storeCode is passed to the service as its own argument ahead of the headers. The body
        // map is Map<String, Object>, so non-string values can be sent, unlike most calls here.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().createOrder(storeCode,NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 付款-订单付款(登录)
     * @param params
     * @param subscriber
     */
    public static void payOrder(Map<String, String> params, n<OrderResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().payOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的-确认订单(登录)
     * @param params
     * @param subscriber
     */
    public static void confirmOrder(Map<String, String> params, n<OrderResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().confirmOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 确定订单支付状态(登录)
     * @param params
     * @param subscriber
     */
    public static void queryOrderStatus(Map<String, String> params, n<OrderResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().queryOrderStatus(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的头像上传(登录)
     * @param avatar
     * @param subscriber
     */
    public static void uploadAvatar(File avatar, n<Object> subscriber) {
        // The whole file is the request body, and the media type is multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), avatar);
        // The part is named "avatar", and the file's own name is sent as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", avatar.getName(), requestBody);
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().uploadAvatar(NetworkUtils.getHeaders(), part);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 轮询订单信息(登录)
     * @param params
     * @param subscriber
     */
    public static void queryOrderInfo(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().queryOrderInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取系统默认参数
     * @param params
     * @param subscriber
     */
    public static void getSystemInfo(Map<String, String> params, n<SystemInfoBean> subscriber) {
        Observable<Response<HttpResultEntity<SystemInfoBean>>> observable = ApiClient.getService().getSystemInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<SystemInfoBean>()), subscriber);
    }

    /**
     * 我的-分页查询中奖纪录列表(登录)
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordPage(Map<String, String> params, n<BasePageEntity<DrawRecordListEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> observable = ApiClient.getService().getDrawRecordPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<DrawRecordListEntity>>()), subscriber);
    }

    /**
     * 我的-根据ID查询中奖纪录(登录)
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordDetail(Map<String, String> params, n<DrawRecordListEntity> subscriber) {
        Observable<Response<HttpResultEntity<DrawRecordListEntity>>> observable = ApiClient.getService().getDrawRecordDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<DrawRecordListEntity>()), subscriber);
    }

    /**
     * 拼团参与人(登录)
     * @param params
     * @param subscriber
     */
    public static void getParticipateUserPage(Map<String, String> params, n<BasePageEntity<ParticipateUserEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<ParticipateUserEntity>>>> observable = ApiClient.getService().getParticipateUserPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ParticipateUserEntity>>()), subscriber);
    }

    /**
     * 独享率分页(登录)
     * @param params
     * @param subscriber
     */
    public static void getEvaluateDetailPage(Map<String, String> params, n<BasePageEntity<EvaluateDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<EvaluateDetailEntity>>>> observable = ApiClient.getService().getEvaluateDetailPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<EvaluateDetailEntity>>()), subscriber);
    }

    /**
     * 商品评论
     *
     * @param params
     * @param subscriber
     */
    public static void getCommentList(Map<String, String> params, n<List<CommentEntity>> subscriber) {
        Observable<Response<HttpResultEntity<List<CommentEntity>>>> observable = ApiClient.getService().getCommentList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<List<CommentEntity>>()), subscriber);
    }

    /**
     * 提交评论信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void submitComment(Map<String, Object> params, n<Object> subscriber) {
        // The params map is Map<String, Object>, so nested or non-string values may be passed.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().submitComment(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 物流信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getLogisticsInfo(Map<String, String> params, n<LogisticsInformationEntity> subscriber) {
        Observable<Response<HttpResultEntity<LogisticsInformationEntity>>> observable = ApiClient.getService().getLogisticsInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<LogisticsInformationEntity>()), subscriber);
    }

    /**
     * 确认出货(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void confirmDelivery(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().confirmDelivery(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 我的-获取产品购买详情信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getOrderDetail(Map<String, String> params, n<OrderResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().getOrderDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的-获取中奖纪录详情信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getLuckyDrawRecordPage(Map<String, String> params, n<BasePageEntity<LuckyDrawHistoryEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> observable = ApiClient.getService().getLuckyDrawRecordPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<LuckyDrawHistoryEntity>>()), subscriber);
    }

    /**
     * 拼团-分页查询拼团中奖记录列表
     *
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordListPage(Map<String, String> params, n<BasePageEntity<DrawRecordListEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> observable = ApiClient.getService().getDrawRecordListPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<DrawRecordListEntity>>()), subscriber);
    }

    /**
     * 根据当前用户获取默认收货地址
     *
     * @param params
     * @param subscriber
     */
    public static void getDefaultAddress(Map<String, String> params, n<AddressDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<AddressDetailEntity>>> observable = ApiClient.getService().getDefaultAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<AddressDetailEntity>()), subscriber);
    }

    /**
     * 根据条件分页获取购买记录列表
     *
     * @param params
     * @param subscriber
     */
    public static void getPurchaseRecordPage(Map<String, String> params, n<BasePageEntity<PurchaseRecordDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<PurchaseRecordDetailEntity>>>> observable = ApiClient.getService().getPurchaseRecordPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<PurchaseRecordDetailEntity>>()), subscriber);
    }

    /**
     * 获取购买记录详情
     *
     * @param params
     * @param subscriber
     */
    public static void getPurchaseRecordDetail(Map<String, String> params, n<PurchaseRecordDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<PurchaseRecordDetailEntity>>> observable = ApiClient.getService().getPurchaseRecordDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<PurchaseRecordDetailEntity>()), subscriber);
    }

    /**
     * 删除订单信息
     *
     * @param params
     * @param subscriber
     */
    public static void deleteOrder(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().deleteOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 赚积分-完成任务
     *
     * @param params
     * @param subscriber
     */
    public static void completeTask(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().completeTask(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 赚积分-每日签到
     *
     * @param params
     * @param subscriber
     */
    public static void signIn(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().signIn(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 用户绑定微信
     *
     * @param params
     * @param subscriber
     */
    public static void bindWechat(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().bindWechat(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 解除微信绑定
     *
     * @param params
     * @param subscriber
     */
    public static void unbindAccount(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().unbindAccount(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 我的-关注列表
     *
     * @param params
     * @param subscriber
     */
    public static void getAttentionPage(Map<String, String> params, n<Object> subscriber) {
        // The data is left untyped as Object, so the subscriber receives whatever the converter
        // produced.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().getAttentionPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 我的-关注列表
     *
     * @param params
     * @param subscriber
     */
    public static void getFavoritePage(Map<String, String> params, n<BasePageEntity<AttentionDetailBean>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<AttentionDetailBean>>>> observable = ApiClient.getService().getFavoritePage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<AttentionDetailBean>>()), subscriber);
    }

    /**
     * 我的-我的收藏
     *
     * @param params
     * @param subscriber
     */
    public static void getCollectionPage(Map<String, String> params, n<BasePageEntity<FavoriteBean>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> observable = ApiClient.getService().getCollectionPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<FavoriteBean>>()), subscriber);
    }

    /**
     * The declared result type is BasePageEntity<FavoriteBean>, and the subscriber must be typed
     * to match.
     */
    public static void loginByAuth(Map<String, String> params, n<BasePageEntity<FavoriteBean>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> observable = ApiClient.getService().loginByAuth(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<FavoriteBean>>()), subscriber);
    }

    /**
     * 根据第三方授权登录成功获取的认证码换取用户授权信息接口
     *
     * @param params
     * @param subscriber
     */
    public static void loginByAuthCode(Map<String, String> params, n<AuthLoginEntity> subscriber) {
        Observable<Response<HttpResultEntity<AuthLoginEntity>>> observable = ApiClient.getService().loginByAuthCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<AuthLoginEntity>()), subscriber);
    }

    /**
     * 注册账号
     *
     * @param params
     * @param subscriber
     */
    public static void registerAccount(Map<String, String> params, n<AuthLoginEntity> subscriber) {
        Observable<Response<HttpResultEntity<AuthLoginEntity>>> observable = ApiClient.getService().registerAccount(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<AuthLoginEntity>()), subscriber);
    }

    /**
     * 忘记密码
     *
     * @param params
     * @param subscriber
     */
    public static void resetPassword(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().resetPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 用户评论-提交评论信息
     *
     * @param params
     * @param subscriber
     */
    public static void reviewOrder(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().reviewOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * The declared result type is OrderResultEntity, and the subscriber must be typed to match.
     */
    public static void getShopDetail(Map<String, String> params, n<OrderResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().getShopDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的-关注店铺
     *
     * @param params
     * @param subscriber
     */
    public static void followShop(Map<String, String> params, n<ShopDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<ShopDetailEntity>>> observable = ApiClient.getService().followShop(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ShopDetailEntity>()), subscriber);
    }

    /**
     * 取消收藏，关注
     *
     * @param params
     * @param subscriber
     */
    public static void removeFavorite(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().removeFavorite(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 用户认证
     *
     * @param params
     * @param subscriber
     */
    public static void uploadCertification(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().uploadCertification(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 发布-描图上传(登录)
     *
     * @param shopCode 店铺
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void uploadFiles(String shopCode, List<File> fileList, Map<String, String> textParamMap, n<ResultEntity> subscriber) {
        // A HashMap is used, so two files with the same getName() produce the same key and only
        // the last one is kept.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), fileList.get(i));
            // 字段名中拼入filename，使该部分作为文件上传
            paramsMap.put("file\"; filename=\"" + fileList.get(i).getName(), requestBody);

        }
        // The key set is copied to a list only so it can be walked by index. Iteration order
        // follows the HashMap and is not the insertion order.
        Set<String> textKeySet = textParamMap.keySet();
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            // Each text value becomes its own part. A text key equal to one of the spliced file
            // keys overwrites that file part, because both loops write into the same map.
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        // shopCode is passed to the service separately from the part map.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().uploadFiles(shopCode, NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * app功能-文件上传（用于意见反馈提交图片）
     *
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void uploadFileList(List<File> fileList, Map<String, String> textParamMap, n<ResultEntity> subscriber) {
        // Same part layout as uploadFiles: all files share the field name "file", and the filename
        // is spliced into the key.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), fileList.get(i));
            // Duplicate file names collapse to one entry, because the map is keyed by the spliced
            // name.
            paramsMap.put("file\"; filename=\"" + fileList.get(i).getName(), requestBody);

        }
        // Text fields are added after the files and may replace a file part that has the same key.
        Set<String> textKeySet = textParamMap.keySet();
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().uploadFileList(NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 用户认证（用于认证之提交三张图片信息）
     *
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void uploadCertificationFiles(List<File> fileList, Map<String, String> textParamMap, n<ShoppingBean> subscriber) {
        // The position in fileList decides the field: index 0 is licenseFile, 1 is cardFront, 2 is
        // cardBack. Callers must keep that order.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), fileList.get(i));
            // Files at index 3 and beyond match no branch and are never sent. A list shorter than
            // three simply omits the later fields.
            if (i == 0) {
                paramsMap.put("licenseFile\"; filename=\"" + fileList.get(i).getName(), requestBody);
            } else if (i == 1) {
                paramsMap.put("cardFront\"; filename=\"" + fileList.get(i).getName(), requestBody);
            } else if (i == 2) {
                paramsMap.put("cardBack\"; filename=\"" + fileList.get(i).getName(), requestBody);
            }
        }
        // Text parameters are added after the file parts and go into the same map.
        Set<String> textKeySet = textParamMap.keySet();
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.a("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        // The result type here is ShoppingBean, and the subscriber must be typed to match.
        Observable<Response<HttpResultEntity<ShoppingBean>>> observable = ApiClient.getService().uploadCertificationFiles(NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.n(new ResponseTransformer<ShoppingBean>()), subscriber);
    }

    /**
     * 获取拼团中奖信息
     *
     * @param params
     * @param subscriber
     */
    public static void getKjTopLineList(Map<String, String> params, n<List<KjTopLIneEntity>> subscriber) {
        Observable<Response<HttpResultEntity<List<KjTopLIneEntity>>>> observable = ApiClient.getService().getKjTopLineList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<List<KjTopLIneEntity>>()), subscriber);
    }

    /**
     * 商城-查询当前用户的收货地址列表
     *
     * @param params
     * @param subscriber
     */
    public static void getShippingAddressPage(Map<String, String> params, n<BasePageEntity<AddressDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getShippingAddressPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 拼团-获取商品规格信息
     *
     * @param params
     * @param subscriber
     */
    public static void getSpecificationDetail(Map<String, String> params, n<SpecificationEntity> subscriber) {
        Observable<Response<HttpResultEntity<SpecificationEntity>>> observable = ApiClient.getService().getSpecificationDetail(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<SpecificationEntity>()), subscriber);
    }

    /**
     * 商城首页数据
     *
     * @param params
     * @param subscriber
     */
    public static void getMallHomeList(Map<String, String> params, n<List<MallHomePageListEntity>> subscriber) {
        Observable<Response<HttpResultEntity<List<MallHomePageListEntity>>>> observable = ApiClient.getService().getMallHomeList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<List<MallHomePageListEntity>>()), subscriber);
    }

    /**
     * 条件搜索商品
     *
     * @param params
     * @param subscriber
     */
    public static void getProductSearchPage(Map<String, String> params, n<BasePageEntity<ProductDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getProductSearchPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 按商品编号或规格编号返回商品详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductByCode(Map<String, String> params, n<ProductDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getProductByCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 拼团-分页查询商品信息 拼团-通过分类编号查询商品信息 拼团-通过标签编号查询商品信息
     *
     * @param type
     * @param params
     * @param subscriber
     */
    public static void getProductPageByType(String type, Map<String, String> params, n<BasePageEntity<ProductDetailEntity>> subscriber) {
        // type is handed to the service as a separate first argument. Per the doc above, it
        // selects between the plain page, classify-code and tag-code queries.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getProductPageByType(type, NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 获取app配置数据
     *
     * @param subscriber
     */
    public static void getAppConfig(n<Object> subscriber) {
        // There is no params map. Only the headers are sent.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().getAppConfig(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 商城-对购物车的请求
     *
     * @param params
     * @param subscriber
     */
    public static void modifyCartItem(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().modifyCartItem(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取所有支付账号列表(登录)
     *
     * @param subscriber
     */
    public static void getPayAccountList(n<List<PayAccountDetailEntity>> subscriber) {
        // Takes no params, only the headers, and returns a plain list rather than a page.
        Observable<Response<HttpResultEntity<List<PayAccountDetailEntity>>>> observable = ApiClient.getService().getPayAccountList(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.n(new ResponseTransformer<List<PayAccountDetailEntity>>()), subscriber);
    }

    /**
     * 商城-修改更新订单状态
     *
     * @param params
     * @param subscriber
     */
    public static void updateOrderStatus(Map<String, String> params, n<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().updateOrderStatus(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取支付账号详细信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getPayAccountInfo(Map<String, String> params, n<PayAccountDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<PayAccountDetailEntity>>> observable = ApiClient.getService().getPayAccountInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<PayAccountDetailEntity>()), subscriber);
    }

    /**
     * 适用领券状态
     *
     * @param params
     * @param subscriber
     */
    public static void applyCoupon(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().applyCoupon(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 获取通知是否已开启
     *
     * @param subscriber
     */
    public static void getNotificationStatus(n<ResultEntity> subscriber) {
        // Takes no params, only the headers.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().getNotificationStatus(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 积分兑换(登录)
     *
     * @param params
     * @param subscriber
     */

    public static void exchangeIntegral(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().exchangeIntegral(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);

    }

    /**
     * 会员退出(登录)
     *
     * @param subscriber
     */
    public static void logout(n<Object> subscriber) {
        // Sends only the headers. Any local session cleanup is not done here.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().logout(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.n(new ResponseTransformer<Object>()), subscriber);

    }

    /**
     * 获取零钱领取记录(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getGainCashPage(Map<String, Object> params, n<BasePageEntity<GainCashEntity>> subscriber) {
        // The params map is Map<String, Object>, so non-string values may be passed, unlike most
        // calls here.
        Observable<Response<HttpResultEntity<BasePageEntity<GainCashEntity>>>> observable = ApiClient.getService().getGainCashPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<GainCashEntity>>()), subscriber);
    }

    /**
     * 零钱提现——微信提现
     *
     * @param params
     * @param subscriber
     */
    public static void withdrawCash(Map<String, String> params, n<ResultEntity> subscriber) {
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().withdrawCash(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 分页查询我的卡券(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getMyKjCoidPage(Map<String, String> params, n<BasePageEntity<MyKJCoidDetailEntity>> subscriber) {
        Observable<Response<HttpResultEntity<BasePageEntity<MyKJCoidDetailEntity>>>> observable = ApiClient.getService().getMyKjCoidPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.n(new ResponseTransformer<BasePageEntity<MyKJCoidDetailEntity>>()), subscriber);

    }

    /**
     * Every public method in this class funnels through this chain. Changing it alters the
     * scheduling and timing of every request at once. The 500 with TimeUnit.MILLISECONDS is half a
     * second.
     */
    private static <T> void subscribeWithCallback(Observable<T> observable, n<T> subscriber) {
        // AndroidSchedulers.mainThread() is the last scheduler passed before the subscriber is
        // attached. Keep it after the other steps if the subscriber touches views.
        observable.d(Schedulers.e())
                .g(Schedulers.e())
                .p(500, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .b(subscriber);
    }

    // 解包响应中的data；HTTP码或业务码不是200时转为ApiException
    private static class ResponseTransformer<T> implements Func1<Response<HttpResultEntity<T>>, Observable<T>> {

        /**
         * This is called once per response. It turns an HTTP 200 with business code "200" into a
         * single data item, and every other outcome into an error on the same stream.
         */
        @Override
        public Observable<T> call(Response<HttpResultEntity<T>> response) {
            LogUtils.log("RetrofitRequest  call  code " +response.code());
            // Any HTTP status other than exactly 200 is an error, including other 2xx codes such
            // as 201 or 204.
            if (response.code() == 200) {
                // The business code is compared as a string. Only the exact text "200" counts as
                // success, so a value like " 200" or "200.0" takes the error branch.
                if (response.body().code.equals("200")) {
                    // Only the data field of the envelope reaches the subscriber. The envelope's
                    // code has already been consumed by the check above.
                    return Observable.just(response.body().data);
                } else {
                    LogUtils.log("RetrofitRequest  response.body().code   " +response.body().code);
                    // The business code is parsed back to an int for ApiException. A code that is
                    // not a plain integer makes Integer.parseInt throw NumberFormatException here
                    // instead of producing an ApiException.
                    return Observable.error(new ApiException(Integer.parseInt(response.body().code)));
                }
            } else {
                LogUtils.log("RetrofitRequest  response.code   " +response.code());
                // The same ApiException type carries either the HTTP status (this branch) or the
                // server's business code (the branch above). A subscriber cannot tell from the
                // number alone which layer rejected the request.
                return Observable.error(new ApiException(response.code()));
            }
        }
    }
}

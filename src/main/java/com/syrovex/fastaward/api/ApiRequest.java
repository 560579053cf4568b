/*
 * Turns each backend call into a static method that takes a parameter map (or files) and a typed
 * RxJava Subscriber, and starts the request at once. Every public method gets an Observable from
 * ApiClient.getService(), and most of them pass the headers from NetworkUtils.getHeaders(), read
 * at call time. Each one then flatMaps that Observable through ResponseTransformer and hands it to
 * subscribeWithCallback. ResponseTransformer removes the Retrofit Response and the
 * HttpResultEntity envelope, so the subscriber sees only the data field, or an ApiException
 * carrying the failing HTTP or envelope code. subscribeWithCallback runs the request on the IO
 * scheduler and delivers results on the Android main thread. The upload methods first turn files
 * and text fields into multipart bodies.
 */
package com.syrovex.fastaward.api;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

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
 * Declares no fields, and every member is static, so no per-instance state exists. Each public
 * method returns void. The only handle on a request in flight is the Subscriber the caller passed
 * in, and its unsubscribe() detaches it.
 */
public class ApiRequest {
    /**
     * 根据条件分页获取产品列表
     *
     * @param params
     * @param subscriber
     */
    public static void getProductPage(Map<String, String> params, Subscriber<BasePageEntity<ProductDetailEntity>> subscriber) {
        // Headers are fetched again on every call, so a header change takes effect on the next
        // request with nothing to rebuild. The page of ProductDetailEntity in the envelope's data
        // field is what the subscriber's onNext receives.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getProductsByCategory(NetworkUtils.getHeaders(), params);
        // flatMap replaces each raw Response with either Observable.just(data) or
        // Observable.error(ApiException). The subscription happens inside subscribeWithCallback,
        // so the request is already started when this method returns, and calling the method twice
        // sends two requests.
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 根据条件分页获取分类列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getClassifyPage(Map<String, String> params, Subscriber<BasePageEntity<ClassifyDetailEntity>> subscriber) {
        // Sends params to getPlusChildCategory. getClassifySearchPage produces the same
        // ClassifyDetailEntity page type, but through getCategory.
        Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> observable = ApiClient.getService().getPlusChildCategory(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ClassifyDetailEntity>>()), subscriber);
    }

    /**
     * 根据条件分页获取会员卡列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getMemberShipCardPage(Map<String, String> params, Subscriber<BasePageEntity<MemberShipCardEntity>> subscriber) {
        // Reads MemberShipCardEntity pages from getAllByPrimaryCategory. Paging and filter keys
        // are whatever the caller put in params, because nothing here adds or checks them.
        Observable<Response<HttpResultEntity<BasePageEntity<MemberShipCardEntity>>>> observable = ApiClient.getService().getAllByPrimaryCategory(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<MemberShipCardEntity>>()), subscriber);
    }

    /**
     * 检测APP版本
     *
     * @param params
     * @param subscriber
     */
    public static void checkVersion(Map<String, String> params, Subscriber<CheckVersionEntity> subscriber) {
        // The only call in this class that sends no NetworkUtils headers. checkAppVersion receives
        // the params map alone, so the request carries only what params and the service definition
        // add.
        Observable<Response<HttpResultEntity<CheckVersionEntity>>> observable = ApiClient.getService().checkAppVersion(params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<CheckVersionEntity>()), subscriber);
    }

    /**
     * 获取是否具有幸运抽奖机会
     *
     * @param params
     * @param subscriber
     */
    public static void hasLuckyDraw(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // The ResultEntity from hasLuckyDraw is delivered unchanged, and reading its fields is
        // left to the subscriber.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().hasLuckyDraw(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 更新抽奖机会的看过状态
     *
     * @param params
     * @param subscriber
     */
    public static void updateHasLooked(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // Nothing here orders this call after hasLuckyDraw. A caller that needs the update to
        // follow the check must chain the two subscribers itself.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().updateHasLooked(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 发送验证码
     *
     * @param params
     * @param subscriber
     */
    public static void sendCaptcha(Map<String, String> params, Subscriber<Object> subscriber) {
        // Success carries an untyped Object, taken straight from the envelope's data field. RxJava
        // 1 lets Observable.just emit null, so onNext may receive null when the envelope has no
        // data.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().sendCaptcha(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 是否设置过登录密码
     *
     * @param params
     * @param subscriber
     */
    public static void verifyLoginPasswordExists(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // A non-200 envelope code turns into ApiException(code) in onError, so the subscriber gets
        // no ResultEntity in that case.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().verifyLoginPasswordExists(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 删除收货地址(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void deleteAddress(Map<String, String> params, Subscriber<Object> subscriber) {
        // The Object payload has no typed fields, so success is shown by onNext followed by
        // onCompleted, and failure by onError.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().deleteAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 发送短信验证码
     *
     * @param params
     * @param subscriber
     */
    public static void sendSmsCode(Map<String, String> params, Subscriber<Object> subscriber) {
        // Calls the same sendCaptcha service method, with the same headers and transformer, as
        // sendCaptcha above. The two wrappers send identical requests for identical params.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().sendCaptcha(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 验证该地区是否开通服务
     *
     * @param params
     * @param subscriber
     */
    public static void isRegionOpen(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // isRegionOpen yields a ResultEntity, and the region being checked comes only from params.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().isRegionOpen(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 根据条件分页获取分类列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getClassifySearchPage(Map<String, String> params, Subscriber<BasePageEntity<ClassifyDetailEntity>> subscriber) {
        // Uses getCategory rather than getPlusChildCategory, yet it emits the same
        // BasePageEntity<ClassifyDetailEntity> type as getClassifyPage.
        Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> observable = ApiClient.getService().getCategory(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ClassifyDetailEntity>>()), subscriber);
    }


    /**
     * 根据条件分页获取广告列表详情
     *
     * @param params
     * @param subscriber
     */
    public static void getAdvertisingPage(Map<String, String> params, Subscriber<BasePageEntity<AdvertisingEntity>> subscriber) {
        // AdvertisingEntity pages come from getAdvertising. addAdvertisingHits is a separate call
        // and is not triggered from here.
        Observable<Response<HttpResultEntity<BasePageEntity<AdvertisingEntity>>>> observable = ApiClient.getService().getAdvertising(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<AdvertisingEntity>>()), subscriber);
    }

    /**
     * Sends params to saveUserStoreConnect and reports only success or an error. addStoreRelation
     * and changeStoreRelation reach different service methods.
     */
    public static void addFavorite(Map<String, String> params, Subscriber<Object> subscriber) {
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().saveUserStoreConnect(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 推荐商品
     *
     * @param params
     * @param subscriber
     */
    public static void getRecommendProductPage(Map<String, String> params, Subscriber<BasePageEntity<ProductDetailEntity>> subscriber) {
        // getPromotion returns the same product page type as getProductPage and
        // getProductSearchPage, so one Subscriber type can serve all three lists.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().getPromotion(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 获取产品详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductDetail(Map<String, String> params, Subscriber<ProductDetailEntity> subscriber) {
        // Returns a single ProductDetailEntity from getPromotionById. getProductSpecDetail and
        // getProductByCode produce the same type through getMallProductDetailsInfo and
        // getMallProductDetails.
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getPromotionById(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 获取产品规格详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductSpecDetail(Map<String, String> params, Subscriber<ProductDetailEntity> subscriber) {
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getMallProductDetailsInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 校验注册或登录
     *
     * @param params
     * @param subscriber
     */
    public static void isRegisterExist(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // The ResultEntity is the only output, and nothing here branches on it.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().isRegisterExist(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 获取所有省市区列表
     *
     * @param params
     * @param subscriber
     */
    public static void getProvinceCityList(Map<String, String> params, Subscriber<List<ProvinceCityCountyEntity>> subscriber) {
        // Unlike the paged calls, the data field is a plain List, so the subscriber receives the
        // whole list in a single onNext.
        Observable<Response<HttpResultEntity<List<ProvinceCityCountyEntity>>>> observable = ApiClient.getService().getAreaList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<List<ProvinceCityCountyEntity>>()), subscriber);
    }

    /**
     * 获取入驻申请详情
     *
     * @param params
     * @param subscriber
     */
    public static void getSettleInView(Map<String, String> params, Subscriber<ShoppingBean> subscriber) {
        // getSettleInView returns a ShoppingBean, the same type that applySettleIn emits after a
        // submission.
        Observable<Response<HttpResultEntity<ShoppingBean>>> observable = ApiClient.getService().getSettleInView(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ShoppingBean>()), subscriber);
    }

    /**
     * 商户关注or收藏切换
     *
     * @param params
     * @param subscriber
     */
    public static void changeStoreRelation(Map<String, String> params, Subscriber<Object> subscriber) {
        // A single service method handles the change in both directions. Which way it goes is set
        // only by params, because no relation state is kept here.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().changeStoreRelation(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 添加收货地址
     *
     * @param params
     * @param subscriber
     */
    public static void addShippingAddress(Map<String, String> params, Subscriber<Object> subscriber) {
        // Posts to addShippingAddress. updateAddress posts to this same service method, so the two
        // requests differ only in the params map the caller builds.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addShippingAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 分页查询收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void getAddressPage(Map<String, String> params, Subscriber<BasePageEntity<AddressDetailEntity>> subscriber) {
        // Gets address pages from getShippingAddressList. getReceiverAddressPage and
        // getShippingAddressPage fetch the same AddressDetailEntity page type from
        // getStoreDeliveryAddressList and getMallProductDeliveryAddressList.
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getShippingAddressList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 查询默认收货地址
     * @param params
     * @param subscriber
     */
    public static void getDefaultShippingAddress(Map<String, String> params, Subscriber<AddressDetailEntity> subscriber) {
        // Returns one AddressDetailEntity from getDefaultShippingAddress. getDefaultAddress reads
        // the same type through getStoreDeliveryAddress instead.
        Observable<Response<HttpResultEntity<AddressDetailEntity>>> observable = ApiClient.getService().getDefaultShippingAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<AddressDetailEntity>()), subscriber);
    }

    /**
     * 设置默认收货地址
     * @param params
     * @param subscriber
     */
    public static void setDefaultShippingAddress(Map<String, String> params, Subscriber<Object> subscriber) {
        // The Object payload carries nothing. A non-200 code arrives as ApiException, and a
        // network failure arrives as the exception the Retrofit call raised.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().setDefaultShippingAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 修改收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void updateAddress(Map<String, String> params, Subscriber<Object> subscriber) {
        // Uses the same service method as addShippingAddress, so the request differs from that
        // call only by the params map the caller passes.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addShippingAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取用户积分信息(登录)
     * @param params
     * @param subscriber
     */
    public static void getIntegralInfo(Map<String, String> params, Subscriber<IntegralInfoEntity> subscriber) {
        // The IntegralInfoEntity is unwrapped from data. Nothing is cached, so every call goes to
        // the server again.
        Observable<Response<HttpResultEntity<IntegralInfoEntity>>> observable = ApiClient.getService().getIntegralInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<IntegralInfoEntity>()), subscriber);
    }

    /**
     * 获取商品规格(登录)
     * @param params
     * @param subscriber
     */
    public static void getSpecification(Map<String, String> params, Subscriber<SpecificationEntity> subscriber) {
        // Reads a SpecificationEntity through getPromotionFeatureInfo. getSpecificationDetail gets
        // the same type through getMallProductFeatureInfo.
        Observable<Response<HttpResultEntity<SpecificationEntity>>> observable = ApiClient.getService().getPromotionFeatureInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<SpecificationEntity>()), subscriber);
    }

    /**
     * 独享-获取中奖历史纪录(登录)
     * @param params
     * @param subscriber
     */
    public static void getLuckyDrawHistoryPage(Map<String, String> params, Subscriber<BasePageEntity<LuckyDrawHistoryEntity>> subscriber) {
        // LuckyDrawHistoryEntity pages come from getPrizeHistoryList. getLuckyDrawRecordPage
        // yields the same page type from getPromotionLotteryList.
        Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> observable = ApiClient.getService().getPrizeHistoryList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<LuckyDrawHistoryEntity>>()), subscriber);
    }
    /**
     * 获取当前登录用户信息(登录)
     * @param params
     * @param subscriber
     */
    public static void getUserInfo(Map<String, String> params, Subscriber<UserInfoEntity> subscriber) {
        // Returns a UserInfoEntity from getUserInfo. Nothing here stores it, so each caller holds
        // its own copy.
        Observable<Response<HttpResultEntity<UserInfoEntity>>> observable = ApiClient.getService().getUserInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<UserInfoEntity>()), subscriber);
    }

    /**
     * 修改当前登录用户信息(登录)
     * @param params
     * @param subscriber
     */
    public static void updateUserInfo(Map<String, String> params, Subscriber<Object> subscriber) {
        // editUser's data is untyped, so to see the edited values a caller has to call getUserInfo
        // again.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().editUser(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 修改支付密码
     * @param params
     * @param subscriber
     */
    public static void modifyPaymentPassword(Map<String, String> params, Subscriber<Object> subscriber) {
        // modifyPaymentPassword posts only what params hold. Nothing here checks that a
        // verification call succeeded first, so any required order is kept by the caller.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().modifyPaymentPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 验证支付密码时预校验(登录)
     * @param params
     * @param subscriber
     */
    public static void verifyPayPassword(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // Calls verifyPaymentPasswordExists and passes its ResultEntity through untouched.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().verifyPaymentPasswordExists(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 验证密码时规则校验(登录)
     * @param params
     * @param subscriber
     */
    public static void checkPasswordValid(Map<String, String> params, Subscriber<PasswordValidResultEntity> subscriber) {
        // Reaches validatePaymentOldPassword. validatePaymentPasswordCode below reaches a separate
        // method, yet both emit PasswordValidResultEntity, so one handler type can read either
        // outcome.
        Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> observable = ApiClient.getService().validatePaymentOldPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<PasswordValidResultEntity>()), subscriber);
    }

    /**
     * 验证短信验证码
     * @param params
     * @param subscriber
     */
    public static void validatePaymentPasswordCode(Map<String, String> params, Subscriber<PasswordValidResultEntity> subscriber) {
        // The code being validated travels in params. A non-200 envelope code surfaces as
        // ApiException, not as a PasswordValidResultEntity.
        Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> observable = ApiClient.getService().validatePaymentPasswordCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<PasswordValidResultEntity>()), subscriber);
    }
    /**
     * 设置支付密码
     * @param params
     * @param subscriber
     */
    public static void setPaymentPassword(Map<String, String> params, Subscriber<Object> subscriber) {
        // Like modifyPaymentPassword, this posts its params with no local precondition check and
        // returns only success or an error.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().setPaymentPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }
    /**
     * 用户登录
     * @param params
     * @param subscriber
     */
    public static void login(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // The login result arrives as a ResultEntity. Nothing here keeps any value from it for
        // later NetworkUtils.getHeaders calls.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().login(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 获取会员收货地址(登录)
     * @param params
     * @param subscriber
     */
    public static void getReceiverAddressPage(Map<String, String> params, Subscriber<BasePageEntity<AddressDetailEntity>> subscriber) {
        // Uses getStoreDeliveryAddressList rather than getShippingAddressList, although the page
        // type is the same AddressDetailEntity.
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getStoreDeliveryAddressList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 直接购买-商品下单前订单预览(登录)
     * @param params
     * @param subscriber
     */
    public static void previewOrder(Map<String, String> params, Subscriber<OrderPreviewResultEntity> subscriber) {
        // Goes to previewDiscountOrder. previewCartOrder goes to previewMallProductOrder, and both
        // return an OrderPreviewResultEntity.
        Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> observable = ApiClient.getService().previewDiscountOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderPreviewResultEntity>()), subscriber);
    }

    /**
     * 购物车购买-商品下单前订单预览(登录)
     * @param params
     * @param subscriber
     */
    public static void previewCartOrder(Map<String, String> params, Subscriber<OrderPreviewResultEntity> subscriber) {
        // Returns the same preview type as previewOrder, so one preview screen subscriber can
        // handle either path.
        Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> observable = ApiClient.getService().previewMallProductOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderPreviewResultEntity>()), subscriber);
    }

    /**
     * 创建订单(登录)
     * @param storeCode 所属门店编号(商城)
     * @param params
     * @param subscriber
     */
    public static void createOrder(String storeCode, Map<String, Object> params, Subscriber<OrderResultEntity> subscriber) {
        // Takes a Map<String, Object>, so values need not be strings. storeCode goes as the first
        // argument to postDynamicOrder, ahead of the headers.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().postDynamicOrder(storeCode,NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 点赞促销商品创建订单
     * @param params
     * @param subscriber
     */
    public static void createFreeOrder(Map<String, String> params, Subscriber<OrderResultEntity> subscriber) {
        // createFreeOrder, createLotteryOrder, createOfflineOrder, createOrder and continuePay all
        // emit OrderResultEntity, so one result handler type can serve each of them.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().createFreeOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 购买抽奖码，生成订单
     * @param params
     * @param subscriber
     */
    public static void createLotteryOrder(Map<String, String> params, Subscriber<OrderResultEntity> subscriber) {
        // Unlike createOrder, this takes string-only params and no store code argument.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().createLotteryOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 线下支付下单
     * @param params
     * @param subscriber
     */
    public static void createOfflineOrder(Map<String, String> params, Subscriber<OrderResultEntity> subscriber) {
        // Posts to createOfflineOrder with the usual headers. The OrderResultEntity comes back
        // unwrapped from data.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().createOfflineOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的头像上传(登录)
     * @param avatar
     * @param subscriber
     */
    public static void uploadAvatar(File avatar, Subscriber<Object> subscriber) {
        // Labels the file body multipart/form-data. OkHttp opens the file only when it writes the
        // request body, so a missing or unreadable file fails then, not at this line.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        // The form field is named avatar. avatar.getName() drops any directory part, so only the
        // bare file name is sent as the filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", avatar.getName(), requestBody);
        // uploadUserPhoto takes this single Part instead of a params map.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().uploadUserPhoto(NetworkUtils.getHeaders(), part);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 广告点击数添加
     * @param params
     * @param subscriber
     */
    public static void addAdvertisingHits(Map<String, String> params, Subscriber<Object> subscriber) {
        // Reports an advertising hit through addAdvertisingHits. The Object payload is discarded
        // by type.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addAdvertisingHits(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取系统默认参数
     * @param params
     * @param subscriber
     */
    public static void getSystemInfo(Map<String, String> params, Subscriber<SystemInfoBean> subscriber) {
        // Returns a SystemInfoBean unwrapped from data. Nothing here caches it, so repeated calls
        // fetch it again.
        Observable<Response<HttpResultEntity<SystemInfoBean>>> observable = ApiClient.getService().getSystemInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<SystemInfoBean>()), subscriber);
    }

    /**
     * 我的-分页查询中奖纪录列表(登录)
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordPage(Map<String, String> params, Subscriber<BasePageEntity<DrawRecordListEntity>> subscriber) {
        // getLuckyDrawList returns DrawRecordListEntity pages. getDrawRecordListPage returns the
        // same page type from getLuckyRecordList.
        Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> observable = ApiClient.getService().getLuckyDrawList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<DrawRecordListEntity>>()), subscriber);
    }

    /**
     * 我的-根据ID查询中奖纪录(登录)
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordDetail(Map<String, String> params, Subscriber<DrawRecordListEntity> subscriber) {
        // Returns a single DrawRecordListEntity, the same element type as the page calls, from
        // getLuckyDrawDetails.
        Observable<Response<HttpResultEntity<DrawRecordListEntity>>> observable = ApiClient.getService().getLuckyDrawDetails(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<DrawRecordListEntity>()), subscriber);
    }

    /**
     * 拼团参与人(登录)
     * @param params
     * @param subscriber
     */
    public static void getParticipateUserPage(Map<String, String> params, Subscriber<BasePageEntity<ParticipateUserEntity>> subscriber) {
        // Returns ParticipateUserEntity pages from getParticipateUserList. Which page comes back
        // is set only by params.
        Observable<Response<HttpResultEntity<BasePageEntity<ParticipateUserEntity>>>> observable = ApiClient.getService().getParticipateUserList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ParticipateUserEntity>>()), subscriber);
    }

    /**
     * 独享率分页(登录)
     * @param params
     * @param subscriber
     */
    public static void getEvaluateDetailPage(Map<String, String> params, Subscriber<BasePageEntity<EvaluateDetailEntity>> subscriber) {
        // Maps to getAppReviewPage and emits EvaluateDetailEntity pages.
        Observable<Response<HttpResultEntity<BasePageEntity<EvaluateDetailEntity>>>> observable = ApiClient.getService().getAppReviewPage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<EvaluateDetailEntity>>()), subscriber);
    }

    /**
     * 商品评论
     *
     * @param params
     * @param subscriber
     */
    public static void getCommentList(Map<String, String> params, Subscriber<List<CommentEntity>> subscriber) {
        // getReviewTagsList returns a plain List<CommentEntity>, not a page wrapper, so all items
        // arrive in one onNext.
        Observable<Response<HttpResultEntity<List<CommentEntity>>>> observable = ApiClient.getService().getReviewTagsList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<List<CommentEntity>>()), subscriber);
    }

    /**
     * 提交评论信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void submitComment(Map<String, Object> params, Subscriber<Object> subscriber) {
        // Like createOrder and getGainCashPage, this takes a Map<String, Object>, so the caller
        // can pass values that are not strings.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().createReview(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 物流信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getLogisticsInfo(Map<String, String> params, Subscriber<LogisticsInformationEntity> subscriber) {
        // queryLogistics returns a LogisticsInformationEntity unwrapped from data.
        Observable<Response<HttpResultEntity<LogisticsInformationEntity>>> observable = ApiClient.getService().queryLogistics(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<LogisticsInformationEntity>()), subscriber);
    }

    /**
     * 确认出货(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void confirmDelivery(Map<String, String> params, Subscriber<Object> subscriber) {
        // Calls the service method confirmOrder. The Object payload means only success or an error
        // reaches the subscriber.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().confirmOrder(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 继续支付
     *
     * @param params
     * @param subscriber
     */
    public static void continuePay(Map<String, String> params, Subscriber<OrderResultEntity> subscriber) {
        // continuePay returns an OrderResultEntity, the same type as the order creation calls, so
        // the same follow-up handling can consume it.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().continuePay(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 我的-获取中奖纪录详情信息(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getLuckyDrawRecordPage(Map<String, String> params, Subscriber<BasePageEntity<LuckyDrawHistoryEntity>> subscriber) {
        // Uses getPromotionLotteryList, yet it emits the same LuckyDrawHistoryEntity page type as
        // getLuckyDrawHistoryPage.
        Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> observable = ApiClient.getService().getPromotionLotteryList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<LuckyDrawHistoryEntity>>()), subscriber);
    }

    /**
     * 拼团-分页查询拼团中奖记录列表
     *
     * @param params
     * @param subscriber
     */
    public static void getDrawRecordListPage(Map<String, String> params, Subscriber<BasePageEntity<DrawRecordListEntity>> subscriber) {
        // Reads DrawRecordListEntity pages through getLuckyRecordList rather than
        // getLuckyDrawList.
        Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> observable = ApiClient.getService().getLuckyRecordList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<DrawRecordListEntity>>()), subscriber);
    }

    /**
     * 根据当前用户获取默认收货地址
     *
     * @param params
     * @param subscriber
     */
    public static void getDefaultAddress(Map<String, String> params, Subscriber<AddressDetailEntity> subscriber) {
        // Calls getStoreDeliveryAddress and returns one AddressDetailEntity.
        Observable<Response<HttpResultEntity<AddressDetailEntity>>> observable = ApiClient.getService().getStoreDeliveryAddress(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<AddressDetailEntity>()), subscriber);
    }

    /**
     * 根据条件分页获取购买记录列表
     *
     * @param params
     * @param subscriber
     */
    public static void getPurchaseRecordPage(Map<String, String> params, Subscriber<BasePageEntity<PurchaseRecordDetailEntity>> subscriber) {
        // getOrderList returns pages of PurchaseRecordDetailEntity. getPurchaseRecordDetail
        // returns one element of that type.
        Observable<Response<HttpResultEntity<BasePageEntity<PurchaseRecordDetailEntity>>>> observable = ApiClient.getService().getOrderList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<PurchaseRecordDetailEntity>>()), subscriber);
    }

    /**
     * 获取购买记录详情
     *
     * @param params
     * @param subscriber
     */
    public static void getPurchaseRecordDetail(Map<String, String> params, Subscriber<PurchaseRecordDetailEntity> subscriber) {
        // getOrderInfo returns the same PurchaseRecordDetailEntity type that fills the list pages.
        Observable<Response<HttpResultEntity<PurchaseRecordDetailEntity>>> observable = ApiClient.getService().getOrderInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<PurchaseRecordDetailEntity>()), subscriber);
    }

    /**
     * 收藏商户
     *
     * @param params
     * @param subscriber
     */
    public static void addStoreRelation(Map<String, String> params, Subscriber<Object> subscriber) {
        // Posts to addStoreRelation. cancelStoreRelation is the matching separate call, and
        // nothing here tracks the current state.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().addStoreRelation(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 注册
     *
     * @param params
     * @param subscriber
     */
    public static void registerApp(Map<String, String> params, Subscriber<Object> subscriber) {
        // registerApp returns an untyped Object, so registration success shows only as onNext
        // followed by onCompleted.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().registerApp(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 赚积分-每日签到
     *
     * @param params
     * @param subscriber
     */
    public static void signIn(Map<String, String> params, Subscriber<Object> subscriber) {
        // Calls the service method loginWithCode with the given params, and the Object result is
        // passed on unwrapped.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().loginWithCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 重置登录密码
     *
     * @param params
     * @param subscriber
     */
    public static void resetLoginPassword(Map<String, String> params, Subscriber<Object> subscriber) {
        // resetLoginPassword posts params as given and returns only success or an error.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().resetLoginPassword(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 取消收藏商户
     *
     * @param params
     * @param subscriber
     */
    public static void cancelStoreRelation(Map<String, String> params, Subscriber<Object> subscriber) {
        // Calls cancelStoreRelation. cancelStoreFollow below calls a different service method.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().cancelStoreRelation(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 取消收藏
     *
     * @param params
     * @param subscriber
     */
    public static void cancelStoreFollow(Map<String, String> params, Subscriber<Object> subscriber) {
        // cancelStoreFollow is a separate endpoint from cancelStoreRelation, even though both take
        // string params and return Object.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().cancelStoreFollow(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 我的-关注列表
     *
     * @param params
     * @param subscriber
     */
    public static void getFavoritePage(Map<String, String> params, Subscriber<BasePageEntity<AttentionDetailBean>> subscriber) {
        // Returns AttentionDetailBean pages from getFocusOnList.
        Observable<Response<HttpResultEntity<BasePageEntity<AttentionDetailBean>>>> observable = ApiClient.getService().getFocusOnList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<AttentionDetailBean>>()), subscriber);
    }

    /**
     * 我的-我的收藏
     *
     * @param params
     * @param subscriber
     */
    public static void getCollectionPage(Map<String, String> params, Subscriber<BasePageEntity<FavoriteBean>> subscriber) {
        // getCollectList returns FavoriteBean pages, the same type getStorePage emits.
        Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> observable = ApiClient.getService().getCollectList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<FavoriteBean>>()), subscriber);
    }

    /**
     * 分页查询商店
     */
    public static void getStorePage(Map<String, String> params, Subscriber<BasePageEntity<FavoriteBean>> subscriber) {
        // getStorePage shares the FavoriteBean page type with getCollectionPage, so both lists can
        // use one Subscriber type.
        Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> observable = ApiClient.getService().getStorePage(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<FavoriteBean>>()), subscriber);
    }

    /**
     * 根据第三方授权登录成功获取的认证码换取用户授权信息接口
     *
     * @param params
     * @param subscriber
     */
    public static void loginByAuthCode(Map<String, String> params, Subscriber<AuthLoginEntity> subscriber) {
        // Calls the authLogin service method. The AuthLoginEntity in data goes to onNext.
        Observable<Response<HttpResultEntity<AuthLoginEntity>>> observable = ApiClient.getService().authLogin(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<AuthLoginEntity>()), subscriber);
    }

    /**
     * 绑定手机校验短信验证码
     *
     * @param params
     * @param subscriber
     */
    public static void bindAndValidateCode(Map<String, String> params, Subscriber<AuthLoginEntity> subscriber) {
        // Returns an AuthLoginEntity, the same type as loginByAuthCode, through
        // bindAndValidateCode.
        Observable<Response<HttpResultEntity<AuthLoginEntity>>> observable = ApiClient.getService().bindAndValidateCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<AuthLoginEntity>()), subscriber);
    }

    /**
     * 用户输入验证码，收到新手机之后，合并用户
     *
     * @param params
     * @param subscriber
     */
    public static void mergePhone(Map<String, String> params, Subscriber<Object> subscriber) {
        // mergePhone posts params and returns an untyped Object.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().mergePhone(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 替换第三方授权
     *
     * @param params
     * @param subscriber
     */
    public static void replaceAuth(Map<String, String> params, Subscriber<Object> subscriber) {
        // replaceAuth returns only success or an error through its Object payload.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().replaceAuth(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取授权登录参数
     */
    public static void buildAuthInfoMapByType(Map<String, String> params, Subscriber<OrderResultEntity> subscriber) {
        // buildAuthInfoMapByType emits an OrderResultEntity, the same type the order calls use.
        Observable<Response<HttpResultEntity<OrderResultEntity>>> observable = ApiClient.getService().buildAuthInfoMapByType(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<OrderResultEntity>()), subscriber);
    }

    /**
     * 获取商户信息
     *
     * @param params
     * @param subscriber
     */
    public static void getStoreInfo(Map<String, String> params, Subscriber<ShopDetailEntity> subscriber) {
        // getStoreInfo returns a ShopDetailEntity unwrapped from data.
        Observable<Response<HttpResultEntity<ShopDetailEntity>>> observable = ApiClient.getService().getStoreInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ShopDetailEntity>()), subscriber);
    }

    /**
     * 发送入驻验证码
     *
     * @param params
     * @param subscriber
     */
    public static void sendSettleInCode(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // sendSettleInCode returns a ResultEntity, while validateSettleInCode below returns an
        // untyped Object.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().sendSettleInCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 校验入驻验证码
     *
     * @param params
     * @param subscriber
     */
    public static void validateSettleInCode(Map<String, String> params, Subscriber<Object> subscriber) {
        // Nothing here requires sendSettleInCode to have been called first. That order is kept by
        // the caller.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().validateSettleInCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 发布-描图上传(登录)
     *
     * @param shopCode 店铺
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void uploadFiles(String shopCode, List<File> fileList, Map<String, String> textParamMap, Subscriber<ResultEntity> subscriber) {
        // The field name is the HashMap key, so two files with the same getName() produce the same
        // key and the later file replaces the earlier one in the upload.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            // Every file gets its own body labelled multipart/form-data. The file is read only
            // when the request is written.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            // 字段名中拼入filename，使该部分作为文件上传
            paramsMap.put("file\"; filename=\"" + fileList.get(i).getName(), requestBody);

        }
        // Text fields go into the same paramsMap after the files. A text key equal to a file key
        // would replace that file's body.
        Set<String> textKeySet = textParamMap.keySet();
        // Copies the keys into a list only so they can be walked by index. The HashMap does not
        // keep insertion order, so part order is not guaranteed.
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            // Each text value is wrapped as its own body with the same multipart/form-data type as
            // the files.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        // shopCode goes as the first argument to postMultipartToUrl, ahead of the headers. The
        // combined file and text map follows.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().postMultipartToUrl(shopCode, NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 提交商户入驻
     *
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void submitSettleInMerchant(List<File> fileList, Map<String, String> textParamMap, Subscriber<ResultEntity> subscriber) {
        // Built the same way as in uploadFiles: every file goes under the field name file with its
        // own name spliced in as the filename, and same-named files collide.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            // For a file named a.jpg the key becomes file"; filename="a.jpg, the same construction
            // as in uploadFiles.
            paramsMap.put("file\"; filename=\"" + fileList.get(i).getName(), requestBody);

        }
        // Text fields are added after the files, so a duplicate key here replaces a file entry.
        Set<String> textKeySet = textParamMap.keySet();
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        // submitSettleInMerchant takes no shop code, only the headers and the combined map.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().submitSettleInMerchant(NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 提交入驻申请
     *
     * @param fileList 文件列表
     * @param subscriber
     */
    public static void applySettleIn(List<File> fileList, Map<String, String> textParamMap, Subscriber<ShoppingBean> subscriber) {
        // The list position decides the field name: index 0 is licenseFile, 1 is cardFront and 2
        // is cardBack, so the caller must pass the files in that order.
        Map<String, RequestBody> paramsMap = new HashMap<>();
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileList.get(i));
            // A body is created for every file, but files at index 3 or later are never put in the
            // map and so are not sent. With fewer than three files, the missing fields are simply
            // absent.
            if (i == 0) {
                // For a file named lic.png, the key becomes licenseFile"; filename="lic.png.
                paramsMap.put("licenseFile\"; filename=\"" + fileList.get(i).getName(), requestBody);
            } else if (i == 1) {
                paramsMap.put("cardFront\"; filename=\"" + fileList.get(i).getName(), requestBody);
            } else if (i == 2) {
                paramsMap.put("cardBack\"; filename=\"" + fileList.get(i).getName(), requestBody);
            }
        }
        // Text fields are added after the files, as in the other two upload methods, and a
        // matching key would replace a file part.
        Set<String> textKeySet = textParamMap.keySet();
        List<String> textKeyList = new ArrayList<>(textKeySet);
        for (int i = 0; i < textKeyList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), textParamMap.get(textKeyList.get(i)));
            paramsMap.put(textKeyList.get(i), requestBody);
        }
        // Returns a ShoppingBean, the same type getSettleInView reads.
        Observable<Response<HttpResultEntity<ShoppingBean>>> observable = ApiClient.getService().applySettleIn(NetworkUtils.getHeaders(), paramsMap);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ShoppingBean>()), subscriber);
    }

    /**
     * 获取拼团中奖信息
     *
     * @param params
     * @param subscriber
     */
    public static void getKjTopLineList(Map<String, String> params, Subscriber<List<KjTopLIneEntity>> subscriber) {
        // getTopLineList returns a plain List<KjTopLIneEntity>, so all entries arrive in a single
        // onNext.
        Observable<Response<HttpResultEntity<List<KjTopLIneEntity>>>> observable = ApiClient.getService().getTopLineList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<List<KjTopLIneEntity>>()), subscriber);
    }

    /**
     * 商城-查询当前用户的收货地址列表
     *
     * @param params
     * @param subscriber
     */
    public static void getShippingAddressPage(Map<String, String> params, Subscriber<BasePageEntity<AddressDetailEntity>> subscriber) {
        // Uses getMallProductDeliveryAddressList, the third service method here that yields
        // AddressDetailEntity pages.
        Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> observable = ApiClient.getService().getMallProductDeliveryAddressList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<AddressDetailEntity>>()), subscriber);
    }

    /**
     * 拼团-获取商品规格信息
     *
     * @param params
     * @param subscriber
     */
    public static void getSpecificationDetail(Map<String, String> params, Subscriber<SpecificationEntity> subscriber) {
        // Gets a SpecificationEntity through getMallProductFeatureInfo rather than
        // getPromotionFeatureInfo.
        Observable<Response<HttpResultEntity<SpecificationEntity>>> observable = ApiClient.getService().getMallProductFeatureInfo(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<SpecificationEntity>()), subscriber);
    }

    /**
     * 商城首页数据
     *
     * @param params
     * @param subscriber
     */
    public static void getMallHomeList(Map<String, String> params, Subscriber<List<MallHomePageListEntity>> subscriber) {
        // getMallProductList returns a List<MallHomePageListEntity>, not a BasePageEntity, so
        // there is no paging wrapper to unpack.
        Observable<Response<HttpResultEntity<List<MallHomePageListEntity>>>> observable = ApiClient.getService().getMallProductList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<List<MallHomePageListEntity>>()), subscriber);
    }

    /**
     * 条件搜索商品
     *
     * @param params
     * @param subscriber
     */
    public static void getProductSearchPage(Map<String, String> params, Subscriber<BasePageEntity<ProductDetailEntity>> subscriber) {
        // searchMallProductList returns the same ProductDetailEntity page type as the other
        // product list calls.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().searchMallProductList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 按商品编号或规格编号返回商品详情
     *
     * @param params
     * @param subscriber
     */
    public static void getProductByCode(Map<String, String> params, Subscriber<ProductDetailEntity> subscriber) {
        // getMallProductDetails returns one ProductDetailEntity. Which code it looks up comes only
        // from params.
        Observable<Response<HttpResultEntity<ProductDetailEntity>>> observable = ApiClient.getService().getMallProductDetails(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ProductDetailEntity>()), subscriber);
    }

    /**
     * 拼团-分页查询商品信息 拼团-通过分类编号查询商品信息 拼团-通过标签编号查询商品信息
     *
     * @param type
     * @param params
     * @param subscriber
     */
    public static void getProductPageByType(String type, Map<String, String> params, Subscriber<BasePageEntity<ProductDetailEntity>> subscriber) {
        // type goes unchanged as the first argument to postFormToUrl, ahead of the headers, so one
        // wrapper serves several listing requests that share a result type.
        Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> observable = ApiClient.getService().postFormToUrl(type, NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<ProductDetailEntity>>()), subscriber);
    }

    /**
     * 请求免费抽奖机会
     *
     * @param subscriber
     */
    public static void getFreeChance(Subscriber<Object> subscriber) {
        // Sends headers only, with no params map, so the request depends solely on the header
        // values and the service definition.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().getFreeChance(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 取消入驻申请
     *
     * @param params
     * @param subscriber
     */
    public static void cancelSettleIn(Map<String, String> params, Subscriber<Object> subscriber) {
        // cancelSettleIn posts params and returns an untyped Object.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().cancelSettleIn(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 获取所有支付账号列表(登录)
     *
     * @param subscriber
     */
    public static void getPayAccountList(Subscriber<List<PayAccountDetailEntity>> subscriber) {
        // Takes no params, only headers, and getBindList returns a plain
        // List<PayAccountDetailEntity>.
        Observable<Response<HttpResultEntity<List<PayAccountDetailEntity>>>> observable = ApiClient.getService().getBindList(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<List<PayAccountDetailEntity>>()), subscriber);
    }

    /**
     * 删除提现账户
     *
     * @param params
     * @param subscriber
     */
    public static void deleteCashWithdrawalAccount(Map<String, String> params, Subscriber<Object> subscriber) {
        // Posts to deleteCashWithdrawalAccount. The account to delete is identified only by
        // params.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().deleteCashWithdrawalAccount(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);
    }

    /**
     * 提现绑定账户
     *
     * @param params
     * @param subscriber
     */
    public static void bindAccount(Map<String, String> params, Subscriber<PayAccountDetailEntity> subscriber) {
        // bindAccount returns the PayAccountDetailEntity from data, so the caller gets the bound
        // account without calling getPayAccountList.
        Observable<Response<HttpResultEntity<PayAccountDetailEntity>>> observable = ApiClient.getService().bindAccount(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<PayAccountDetailEntity>()), subscriber);
    }

    /**
     * 用户申请提现
     *
     * @param params
     * @param subscriber
     */
    public static void withdrawal(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // withdrawal returns a ResultEntity. Nothing here checks the amount against
        // getWithdrawalMinAmount first.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().withdrawal(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 提现最低金额
     *
     * @param subscriber
     */
    public static void getWithdrawalMinAmount(Subscriber<ResultEntity> subscriber) {
        // Headers only, no params. The minimum amount comes back inside a ResultEntity.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().getWithdrawalMinAmount(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 校验验证码
     *
     * @param params
     * @param subscriber
     */

    public static void validateAndRemoveSmsCode(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // Calls validateAndRemoveSmsCode and returns its ResultEntity unwrapped.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().validateAndRemoveSmsCode(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);

    }

    /**
     * 获取短信验证码(登录)
     *
     * @param subscriber
     */
    public static void getVerificationCode(Subscriber<Object> subscriber) {
        // Calls the service method sendSmsCode with headers only, unlike the sendSmsCode wrapper
        // above, which takes params and calls sendCaptcha.
        Observable<Response<HttpResultEntity<Object>>> observable = ApiClient.getService().sendSmsCode(NetworkUtils.getHeaders());
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<Object>()), subscriber);

    }

    /**
     * 获取零钱领取记录(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getGainCashPage(Map<String, Object> params, Subscriber<BasePageEntity<GainCashEntity>> subscriber) {
        // Takes a Map<String, Object>, so paging values need not be strings. getMarketPageList
        // returns GainCashEntity pages.
        Observable<Response<HttpResultEntity<BasePageEntity<GainCashEntity>>>> observable = ApiClient.getService().getMarketPageList(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<GainCashEntity>>()), subscriber);
    }

    /**
     * 保存用户参与
     *
     * @param params
     * @param subscriber
     */
    public static void saveUserPart(Map<String, String> params, Subscriber<ResultEntity> subscriber) {
        // saveUserPart returns a ResultEntity unwrapped from data.
        Observable<Response<HttpResultEntity<ResultEntity>>> observable = ApiClient.getService().saveUserPart(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<ResultEntity>()), subscriber);
    }

    /**
     * 分页查询我的卡券(登录)
     *
     * @param params
     * @param subscriber
     */
    public static void getMyKjCoidPage(Map<String, String> params, Subscriber<BasePageEntity<MyKJCoidDetailEntity>> subscriber) {
        // getCapitalLogDetails returns MyKJCoidDetailEntity pages. Which page comes back is set by
        // params alone.
        Observable<Response<HttpResultEntity<BasePageEntity<MyKJCoidDetailEntity>>>> observable = ApiClient.getService().getCapitalLogDetails(NetworkUtils.getHeaders(), params);
        subscribeWithCallback(observable.flatMap(new ResponseTransformer<BasePageEntity<MyKJCoidDetailEntity>>()), subscriber);

    }

    /**
     * Subscribes at once, which makes this the point where every wrapper starts its request. The
     * generic T ties the transformed Observable to a Subscriber of the same data type.
     */
    private static <T> void subscribeWithCallback(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn moves the network call onto the IO scheduler. observeOn delivers onNext,
        // onError and onCompleted on the Android main thread, so subscribers may touch views.
        // unsubscribeOn keeps teardown off the main thread. throttleFirst passes the first item
        // and drops any further item within 500 ms. Each chain here emits at most one data item,
        // so that single item always passes.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 解包响应中的data；HTTP码或业务码不是200时转为ApiException
    private static class ResponseTransformer<T> implements Func1<Response<HttpResultEntity<T>>, Observable<T>> {

        /**
         * The Response-typed Retrofit Observable emits a Response for any HTTP status and raises
         * onError only for a network failure. This method is therefore where status codes become
         * errors.
         */
        @Override
        public Observable<T> call(Response<HttpResultEntity<T>> response) {
            // Logs every HTTP status before it is checked, including successful ones.
            LogUtils.log("RetrofitRequest  call  code " +response.code());
            // Only HTTP 200 is treated as success. Any other 2xx status, such as 201 or 204, takes
            // the error branch below with its own status code.
            if (response.code() == 200) {
                // The envelope code is a String compared with "200", so it must match exactly. A
                // code of " 200" or "0200" counts as a failure.
                if (response.body().code.equals("200")) {
                    // Only the data field goes on to the subscriber. The envelope's other fields
                    // are dropped here.
                    return Observable.just(response.body().data);
                } else {
                    LogUtils.log("RetrofitRequest  response.body().code   " +response.body().code);
                    // The envelope code is parsed as an int for ApiException. For example, "401"
                    // gives ApiException(401). A non-numeric code makes parseInt throw
                    // NumberFormatException instead of producing an ApiException.
                    return Observable.error(new ApiException(Integer.parseInt(response.body().code)));
                }
            } else {
                LogUtils.log("RetrofitRequest  response.code   " +response.code());
                // The HTTP status itself becomes the ApiException code. For example, a 500
                // response gives ApiException(500), and no attempt is made to read an envelope
                // from the body.
                return Observable.error(new ApiException(response.code()));
            }
        }
    }
}

/*
 * Declares the Retrofit service interface through which the app talks to its backend: each method
 * describes one HTTP call and returns an RxJava 1 Observable that emits the whole retrofit2
 * Response wrapping a HttpResultEntity envelope around the typed payload. Most calls take
 * caller-built headers through @HeaderMap plus form fields through @FieldMap, GET calls use
 * @QueryMap, and uploads use @Multipart with @Part or @PartMap. Fixed paths are relative and
 * resolve against the base URL of the Retrofit instance that creates the interface, while the @Url
 * methods take their target at call time. The interface holds no state, so every request depends
 * only on the maps the caller passes in.
 */
package com.syrovex.fastaward.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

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

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit can only build this interface if an RxJava 1 call adapter is registered, since every
 * method returns Observable. The Observables are cold: nothing is sent until subscription, and
 * each new subscription sends a new request. Because they emit Response rather than the bare body,
 * non-2xx statuses arrive through onNext, so callers must check isSuccessful() and then the
 * envelope; only I/O or conversion failures reach onError. Retrofit rejects null maps, keys or
 * values at call time, and turns Object values in the Map<String, Object> form maps into strings.
 * The mall product detail path and the store cancel path are each declared twice with identical
 * signatures, so either method of a pair sends the same request.
 */
public interface ApiService {

    /**
     * 获得商品规格信息
     * @param params
     * @return
     */
    @POST("promtion/getFeatureInfo")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<SpecificationEntity>>> getPromotionFeatureInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);


    /**
     * 分页查询抽奖记录
     * @param params
     * @return
     */
    @POST("promtion/lotteryList")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> getPromotionLotteryList(@HeaderMap Map<String, String> headers,@FieldMap Map<String, String> params);


    /**
     * 获取用户信息
     * @param params
     * @return
     */
    @POST("user/getUserInfo")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<UserInfoEntity>>> getUserInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 设置支付密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("modifyPwd/setPmtPwd")
    Observable<Response<HttpResultEntity<Object>>> setPaymentPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 修改支付密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("modifyPwd/modifyPmtPwd")
    Observable<Response<HttpResultEntity<Object>>> modifyPaymentPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 是否设置过支付密码
     */
    @FormUrlEncoded
    @POST("modifyPwd/verifyPayPasswordexists")
    Observable<Response<HttpResultEntity<ResultEntity>>> verifyPaymentPasswordExists(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 验证支付旧密码
     */
    @FormUrlEncoded
    @POST("modifyPwd/vaildatePayPwdOldPwd")
    Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> validatePaymentOldPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 验证短信验证码
     */
    @FormUrlEncoded
    @POST("modifyPwd/vaildatePayPwdCode")
    Observable<Response<HttpResultEntity<PasswordValidResultEntity>>> validatePaymentPasswordCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 重置登录密码
     */
    @FormUrlEncoded
    @POST("authc/resetLoginPassword")
    Observable<Response<HttpResultEntity<Object>>> resetLoginPassword(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 是否设置过登录密码
     */
    @FormUrlEncoded
    @POST("modifyPwd/verifyLogPasswordexists")
    Observable<Response<HttpResultEntity<ResultEntity>>> verifyLoginPasswordExists(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 根据商户id查找商户收货地址列表
     */
    @FormUrlEncoded
    @POST("promtion/getStoreDeliveryAddressList")
    Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> getStoreDeliveryAddressList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 点赞促销商品订单预览
     */
    @FormUrlEncoded
    @POST("order/discountPreviewOrder")
    Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> previewDiscountOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 商城商品订单
     */
    @FormUrlEncoded
    @POST("order/mallProductPreviewOrder")
    Observable<Response<HttpResultEntity<OrderPreviewResultEntity>>> previewMallProductOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 点赞促销商品创建订单
     */
    @FormUrlEncoded
    @POST("order/freeCreateOrder")
    Observable<Response<HttpResultEntity<OrderResultEntity>>> createFreeOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 购买抽奖码，生成订单
     */
    @FormUrlEncoded
    @POST("order/lotteryCreateOrder")
    Observable<Response<HttpResultEntity<OrderResultEntity>>> createLotteryOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 线下支付下单
     */
    @FormUrlEncoded
    @POST("order/offlineCreateOrder")
    Observable<Response<HttpResultEntity<OrderResultEntity>>> createOfflineOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("user/edit")
    Observable<Response<HttpResultEntity<Object>>> editUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取系统信息
     */
    @FormUrlEncoded
    @POST("system/info")
    Observable<Response<HttpResultEntity<SystemInfoBean>>> getSystemInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取抽奖结果
     */
    @FormUrlEncoded
    @POST("promtion/getLuckyDrawList")
    Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> getLuckyDrawList(@HeaderMap Map<String, String> headers,@FieldMap Map<String, String> params);

    /**
     * 抽奖记录详情
     */
    @FormUrlEncoded
    @POST("promtion/getLuckyDrawDetails")
    Observable<Response<HttpResultEntity<DrawRecordListEntity>>> getLuckyDrawDetails(@HeaderMap Map<String, String> headers,@FieldMap Map<String, String> params);


    /**
     * 参与人列表
     */
    @FormUrlEncoded
    @POST("promtion/participateUser")
    Observable<Response<HttpResultEntity<BasePageEntity<ParticipateUserEntity>>>> getParticipateUserList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("rev/getAppReviewPage")
    Observable<Response<HttpResultEntity<BasePageEntity<EvaluateDetailEntity>>>> getAppReviewPage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 商品评价标签列表
     */
    @FormUrlEncoded
    @POST("rev/getRevTagsList")
    Observable<Response<HttpResultEntity<List<CommentEntity>>>> getReviewTagsList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 晒单评论
     */
    @FormUrlEncoded
    @POST("rev/createReview")
    Observable<Response<HttpResultEntity<Object>>> createReview(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 物流信息
     */
    @FormUrlEncoded
    @POST("order/queryLogistic")
    Observable<Response<HttpResultEntity<LogisticsInformationEntity>>> queryLogistics(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("order/confirmOrder")
    Observable<Response<HttpResultEntity<Object>>> confirmOrder(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 动态url  post net 根据url创建订单微信/支付宝 下单
     */
    @FormUrlEncoded
    @POST
    Observable<Response<HttpResultEntity<OrderResultEntity>>> postDynamicOrder(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 版本更新检测
     */
    @FormUrlEncoded
    @POST("appVersion/checkAppVersion")
    Observable<Response<HttpResultEntity<CheckVersionEntity>>> checkAppVersion(@FieldMap Map<String, String> params);

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("user/uploadUserPhoto")
    Observable<Response<HttpResultEntity<Object>>> uploadUserPhoto(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part part);

    /**
     * 根据地区、分类查询商品
     */
    @GET("product/getProductByCatagory")
    Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> getProductsByCategory(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 商城商品收货地址列表
     */
    @FormUrlEncoded
    @POST("mallProduct/getMallProductDeliveryAddressList")
    Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> getMallProductDeliveryAddressList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获得商品规格信息
     * @param params
     * @return
     */
    @POST("mallProduct/getMallProductFeatureInfo")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<SpecificationEntity>>> getMallProductFeatureInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 商城商品分类
     * @param params
     * @return
     */
    @POST("mallProduct/getMallProductList")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<List<MallHomePageListEntity>>>> getMallProductList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 分页查询商品列表
     * @param params
     * @return
     */
    @POST("mallProduct/searchMallProductList")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> searchMallProductList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取商城分类信息详情
     * @param params
     * @return
     */
    @POST("mallProduct/getMallProductDetails")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<ProductDetailEntity>>> getMallProductDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 版本更新检测
     */
    @FormUrlEncoded
    @POST("app/appVersion/checkAppVersion")
    Observable<Response<HttpResultEntity<Object>>> checkAppVersionByApp(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 删除提现账户
     */
    @FormUrlEncoded
    @POST("finance/deleteCashWithdrawalAccount")
    Observable<Response<HttpResultEntity<Object>>> deleteCashWithdrawalAccount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 提现绑定账户
     */
    @FormUrlEncoded
    @POST("finance/bindAccount")
    Observable<Response<HttpResultEntity<PayAccountDetailEntity>>> bindAccount(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 用户申请提现
     */
    @FormUrlEncoded
    @POST("finance/withdrawal")
    Observable<Response<HttpResultEntity<ResultEntity>>> withdrawal(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("finance/validateAndRemoveSmsCode")
    Observable<Response<HttpResultEntity<ResultEntity>>> validateAndRemoveSmsCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 分页查询营销活动列表
     */
    @FormUrlEncoded
    @POST("marke/getMarkePageList")
    Observable<Response<HttpResultEntity<BasePageEntity<GainCashEntity>>>> getMarketPageList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    /**
     * 保存用户参与
     */
    @FormUrlEncoded
    @POST("marke/saveUserPart")
    Observable<Response<HttpResultEntity<ResultEntity>>> saveUserPart(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 资金明细
     */
    @FormUrlEncoded
    @POST("finance/appCapitaLogDetails")
    Observable<Response<HttpResultEntity<BasePageEntity<MyKJCoidDetailEntity>>>> getCapitalLogDetails(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 继续支付
     */
    @FormUrlEncoded
    @POST("order/continuePay")
    Observable<Response<HttpResultEntity<OrderResultEntity>>> continuePay(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 获取历史中奖列表
     */
    @FormUrlEncoded
    @POST("promtion/prizeHistoryList")
    Observable<Response<HttpResultEntity<BasePageEntity<LuckyDrawHistoryEntity>>>> getPrizeHistoryList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 获取抽奖列表
     */
    @FormUrlEncoded
    @POST("promtion/luckyRecordList")
    Observable<Response<HttpResultEntity<BasePageEntity<DrawRecordListEntity>>>> getLuckyRecordList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 获取中奖订单地址
     */
    @FormUrlEncoded
    @POST("promtion/getStoreDeliveryAddress")
    Observable<Response<HttpResultEntity<AddressDetailEntity>>> getStoreDeliveryAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 分页查询订单
     */
    @FormUrlEncoded
    @POST("order/orderList")
    Observable<Response<HttpResultEntity<BasePageEntity<PurchaseRecordDetailEntity>>>> getOrderList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 查询订单详情
     */
    @FormUrlEncoded
    @POST("order/getOrderInfo")
    Observable<Response<HttpResultEntity<PurchaseRecordDetailEntity>>> getOrderInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 用户关注商户
     */
    @FormUrlEncoded
    @POST("serStoreRelation/saveUserStroeConnect")
    Observable<Response<HttpResultEntity<Object>>> saveUserStoreConnect(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 取消收藏商户
     */
    @FormUrlEncoded
    @POST("serStoreRelation/store/cancel")
    Observable<Response<HttpResultEntity<Object>>> cancelStoreRelation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 商户关注or收藏切换
     */
    @FormUrlEncoded
    @POST("serStoreRelation/store/change")
    Observable<Response<HttpResultEntity<Object>>> changeStoreRelation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    /**
     * 收藏商户
     */
    @FormUrlEncoded
    @POST("serStoreRelation/store/add")
    Observable<Response<HttpResultEntity<Object>>> addStoreRelation(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("serStoreRelation/cancelUserStroeConnect")
    Observable<Response<HttpResultEntity<Object>>> cancelUserStoreConnect(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("serStoreRelation/store/cancel")
    Observable<Response<HttpResultEntity<Object>>> cancelStoreFollow(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 分页查询用户-商户关注关系
     */
    @FormUrlEncoded
    @POST("serStoreRelation/focusOnList")
    Observable<Response<HttpResultEntity<BasePageEntity<AttentionDetailBean>>>> getFocusOnList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 分页查询用户-商户收藏关系
     */
    @FormUrlEncoded
    @POST("serStoreRelation/collectList")
    Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> getCollectList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 分页查询商店
     */
    @FormUrlEncoded
    @POST("serStoreRelation/store/page")
    Observable<Response<HttpResultEntity<BasePageEntity<FavoriteBean>>>> getStorePage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 授权登陆
     */
    @FormUrlEncoded
    @POST("authc/authLogin")
    Observable<Response<HttpResultEntity<AuthLoginEntity>>> authLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 绑定手机校验短信验证码
     */
    @FormUrlEncoded
    @POST("authc/bindAndVaildateCode")
    Observable<Response<HttpResultEntity<AuthLoginEntity>>> bindAndValidateCode(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 用户输入验证码，收到新手机之后，合并用户
     */
    @FormUrlEncoded
    @POST("authc/mergePhone")
    Observable<Response<HttpResultEntity<Object>>> mergePhone(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 替换第三方授权
     */
    @FormUrlEncoded
    @POST("authc/replaceAuth")
    Observable<Response<HttpResultEntity<Object>>> replaceAuth(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取授权登录参数
     */
    @FormUrlEncoded
    @POST("authc/buildAuthInfoMapByType")
    Observable<Response<HttpResultEntity<OrderResultEntity>>> buildAuthInfoMapByType(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取商户信息
     */
    @FormUrlEncoded
    @POST("store/getStoreInfo")
    Observable<Response<HttpResultEntity<ShopDetailEntity>>> getStoreInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 发送入驻验证码
     */
    @GET("settle/in/send/code")
    Observable<Response<HttpResultEntity<ResultEntity>>> sendSettleInCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 校验入驻验证码
     */
    @GET("settle/in/valid/code")
    Observable<Response<HttpResultEntity<Object>>> validateSettleInCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 提交入驻申请
     */
    @Multipart
    @POST("settle/in/apply")
    Observable<Response<HttpResultEntity<ShoppingBean>>> applySettleIn(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> partMap);

    /**
     * 提交商户入驻
     */
    @Multipart
    @POST("settle/in/merchant")
    Observable<Response<HttpResultEntity<ResultEntity>>> submitSettleInMerchant(@HeaderMap Map<String,String> headers, @PartMap Map<String, RequestBody> partMap);

    /**
     * 获取头条列表
     */
    @FormUrlEncoded
    @POST("app/topline/getTopLineList")
    Observable<Response<HttpResultEntity<List<KjTopLIneEntity>>>> getTopLineList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 动态url  post net 根据url创建需要file的订单微信/支付宝 下单
     */
    @Multipart
    @POST
    Observable<Response<HttpResultEntity<ResultEntity>>> postMultipartToUrl(@Url String url,@HeaderMap Map<String,String> headers,@PartMap Map<String, RequestBody> partMap);

    // 请求免费抽奖机会
    @POST("authc/getFreeChance")
    Observable<Response<HttpResultEntity<Object>>> getFreeChance(@HeaderMap Map<String,String> headers);

    // 获得plus会员的分类商城
    @GET("user/getPlusChildCatagory")
    Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> getPlusChildCategory (@HeaderMap Map<String,String> headers, @QueryMap Map<String,String> params);

    // 动态url 表单提交，返回分页商品
    @POST
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> postFormToUrl(@Url String url,@HeaderMap Map<String,String> headers, @FieldMap Map<String,String> params);

    // 查看用户的绑定信息
    @POST ("finance/bindList")
    Observable<Response<HttpResultEntity<List<PayAccountDetailEntity>>>> getBindList(@HeaderMap Map<String,String> headers);

    // 获得全部membershipcard
    @GET ("user/getAllByPrimaryCatagory")
    Observable<Response<HttpResultEntity<BasePageEntity<MemberShipCardEntity>>>> getAllByPrimaryCategory (@HeaderMap Map<String,String> headers, @QueryMap Map<String,String> params);

    // 提现最低金额
    @POST ("finance/withdrawalMinAmount")
    Observable<Response<HttpResultEntity<ResultEntity>>> getWithdrawalMinAmount (@HeaderMap Map<String,String> headers);

    // 获取是否具有幸运抽奖机会
    @GET ("user/hasLucky")
    Observable<Response<HttpResultEntity<ResultEntity>>> hasLuckyDraw(@HeaderMap Map<String,String> headers, @QueryMap Map<String,String> params);

    //短信发送
    @POST("finance/sendSmsCode")
    Observable<Response<HttpResultEntity<Object>>> sendSmsCode(@HeaderMap Map<String,String> headers);

    //更新抽奖机会的看过状态
    @GET("user/updateHasLook")
    Observable<Response<HttpResultEntity<ResultEntity>>> updateHasLooked(@HeaderMap Map<String,String> headers, @QueryMap Map<String,String> params);

    // 发送验证码
    @POST("verify/sendCaptcha")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<Object>>> sendCaptcha(@HeaderMap Map<String,String> headers,@FieldMap Map<String,String> params);

    // 用户登录
    @POST ("authc/login")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<ResultEntity>>> login(@HeaderMap Map<String,String> headers, @FieldMap Map<String,String> params);

    // 短信登录
    @POST ("authc/loginCode")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<Object>>> loginWithCode(@HeaderMap Map<String,String> headers, @FieldMap Map<String,String> params);

    // 注册
    @POST ("register/registerApp")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<Object>>> registerApp(@HeaderMap Map<String,String> headers, @FieldMap Map<String,String> params);

    // 校验注册或登录
    @POST ("register/isExist")
    @FormUrlEncoded
    Observable<Response<HttpResultEntity<ResultEntity>>> isRegisterExist(@HeaderMap Map<String,String> headers, @FieldMap Map<String,String> params);

    /**
     * 获取分类列表
     */
    @FormUrlEncoded
    @POST("category/getCategory")
    Observable<Response<HttpResultEntity<BasePageEntity<ClassifyDetailEntity>>>> getCategory(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取广告列表
     */
    @FormUrlEncoded
    @POST("app/adv/getAdv")
    Observable<Response<HttpResultEntity<BasePageEntity<AdvertisingEntity>>>> getAdvertising(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 广告点击数添加
     */
    @FormUrlEncoded
    @POST("app/adv/addAdvHits")
    Observable<Response<HttpResultEntity<Object>>> addAdvertisingHits(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取产品列表
     */
    @FormUrlEncoded
    @POST("promtion/getPromtion")
    Observable<Response<HttpResultEntity<BasePageEntity<ProductDetailEntity>>>> getPromotion(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取产品详情
     */
    @FormUrlEncoded
    @POST("promtion/getPromtionById")
    Observable<Response<HttpResultEntity<ProductDetailEntity>>> getPromotionById(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取商城产品详情
     */
    @FormUrlEncoded
    @POST("mallProduct/getMallProductDetails")
    Observable<Response<HttpResultEntity<ProductDetailEntity>>> getMallProductDetailsInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 验证该地区是否开通服务
     */
    @FormUrlEncoded
    @POST("apphome/validationRegionWhetherOpen")
    Observable<Response<HttpResultEntity<ResultEntity>>> isRegionOpen(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 获取省市接口
     */
    @GET("geo/area")
    Observable<Response<HttpResultEntity<List<ProvinceCityCountyEntity>>>> getAreaList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 获取入驻申请详情
     */
    @GET("settle/in/view")
    Observable<Response<HttpResultEntity<ShoppingBean>>> getSettleInView(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 取消入驻申请
     */
    @GET("settle/in/cancel")
    Observable<Response<HttpResultEntity<Object>>> cancelSettleIn(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * 添加收货地址
     */
    @FormUrlEncoded
    @POST("geo/addShippingAddress")
    Observable<Response<HttpResultEntity<Object>>> addShippingAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 查询收货地址列表
     */
    @FormUrlEncoded
    @POST("geo/getShippingAddressList")
    Observable<Response<HttpResultEntity<BasePageEntity<AddressDetailEntity>>>> getShippingAddressList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 查询默认收货地址
     */
    @FormUrlEncoded
    @POST("geo/getDefaultShippingAddressList")
    Observable<Response<HttpResultEntity<AddressDetailEntity>>> getDefaultShippingAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 设置默认收货地址
     */
    @FormUrlEncoded
    @POST("geo/setDfaultShippingAddress")
    Observable<Response<HttpResultEntity<Object>>> setDefaultShippingAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 删除收货地址
     */
    @FormUrlEncoded
    @POST("geo/deleteAddress")
    Observable<Response<HttpResultEntity<Object>>> deleteAddress(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * 查询积分信息
     */
    @FormUrlEncoded
    @POST("promtion/getIntegralInfo")
    Observable<Response<HttpResultEntity<IntegralInfoEntity>>> getIntegralInfo(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}

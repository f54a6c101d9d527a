/*
 * Declares every backend call the app makes as Retrofit endpoints, covering login and
 * registration, uploads, short posts, forum and video posts, shops and goods, wallet payments,
 * paid promotions, ads, follows, chat contacts and business certification. Retrofit turns each
 * method into an HTTP request and delivers the reply as an RxJava 1 Observable. Most replies are
 * wrapped in BaseResultEntity, so callers unwrap its payload. Many calls carry a userId and
 * sessionId pair as query or form fields. The interface holds no state of its own, and nothing is
 * sent until the returned Observable is subscribed.
 */
package com.mellavo.interlinking.http;

import com.mellavo.interlinking.entity.AccountInfo;
import com.mellavo.interlinking.entity.AlipayInfo;
import com.mellavo.interlinking.entity.AppAd;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.entity.CertifiedInfo;
import com.mellavo.interlinking.entity.CertifiedType;
import com.mellavo.interlinking.entity.Collection;
import com.mellavo.interlinking.entity.ComType;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.entity.Count;
import com.mellavo.interlinking.entity.Domain;
import com.mellavo.interlinking.entity.ExpireTime;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.entity.IMMessage;
import com.mellavo.interlinking.entity.ImageCaptcha;
import com.mellavo.interlinking.entity.ImportProduct;
import com.mellavo.interlinking.entity.IsPay;
import com.mellavo.interlinking.entity.LinkShare;
import com.mellavo.interlinking.entity.LoginInfo;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.MicroPowderInfo;
import com.mellavo.interlinking.entity.Money;
import com.mellavo.interlinking.entity.MutiOpen;
import com.mellavo.interlinking.entity.NearUserInfo;
import com.mellavo.interlinking.entity.Plaza;
import com.mellavo.interlinking.entity.PostPager;
import com.mellavo.interlinking.entity.PostType;
import com.mellavo.interlinking.entity.PriceAndExpireTime;
import com.mellavo.interlinking.entity.ProductDetail;
import com.mellavo.interlinking.entity.QualificationData;
import com.mellavo.interlinking.entity.ResourceUrl;
import com.mellavo.interlinking.entity.RetrofitEntity;
import com.mellavo.interlinking.entity.RosterApplay;
import com.mellavo.interlinking.entity.ShopType;
import com.mellavo.interlinking.entity.SpecialPrice;
import com.mellavo.interlinking.entity.SubPiazza;
import com.mellavo.interlinking.entity.Subject;
import com.mellavo.interlinking.entity.Subscribe;
import com.mellavo.interlinking.entity.SupportPrice;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.UploadResulte;
import com.mellavo.interlinking.entity.UserAd;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.entity.UserMoneyLog;
import com.mellavo.interlinking.entity.WXPay;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.entity.YmShop;
import com.mellavo.interlinking.entity.YmTheme;
import com.mellavo.interlinking.entity.YmUserInfo;
import com.mellavo.interlinking.entity.YmVideoPost;
import com.mellavo.interlinking.entity.YmVideoTheme;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    //    获取域名
    @GET("api/Conf_getShareDomin")
    Observable<BaseResultEntity<Domain>> getShareDomin();

    //    获取启动图
    @GET("api/Bbs_getLaunchImage")
    Observable<BaseResultEntity<String>> getLaunchImage();


    //    获取帖子类型
    @GET("api/PostPromote_getPostTypes")
    Observable<BaseResultEntity<List<PostType>>> getPostTypes();

    //    获取登陆信息
    @FormUrlEncoded
    @POST("api/Login_login")
    Observable<BaseResultEntity<LoginInfo>> login(@Field("userName") String userName, @Field("passWord") String passWord,
                                                  @Field("device") String device, @Field("deviceSysVersion") String deviceSysVersion,
                                                  @Field("deviceCode") String deviceCode, @Field("channelId") String channelId,
                                                  @Field("usePl") int usePl, @Field("appVersion") String appVersion);

    //    第三方登录
    @FormUrlEncoded
    @POST("api/Union_loginByUnion")
    Observable<BaseResultEntity<LoginInfo>> loginByUnion(@Field("openId") String openId, @Field("unionId") String unionId,
                                                         @Field("unionNick") String unionNick, @Field("unionImage") String unionImage,
                                                         @Field("unionSex") int unionSex, @Field("unionType") int unionType,
                                                         @Field("device") String device, @Field("deviceSysVersion") String deviceSysVersion,
                                                         @Field("channelId") String channelId, @Field("usePl") int usePl,
                                                         @Field("appVersion") String appVersion);

    //    图形验证码
    @GET("api/ImageCaptca_findImageCaptcha")
    Observable<BaseResultEntity<ImageCaptcha>> findImageCaptcha();

    //    找回密码验证码
    @GET("api/Login_findPassCaptcha")
    Observable<BaseResultEntity> findPassCaptcha(@Query("userName") String userName, @Query("imageCaptchaToken") String imageCaptchaToken,
                                                 @Query("imageCaptchaCode") String imageCaptchaCode);

    //    注册验证码
    @FormUrlEncoded
    @POST("api/Login_registCaptcha")
    Observable<BaseResultEntity> registCaptcha(@Field("userName") String userName, @Field("imageCaptchaToken") String imageCaptchaToken,
                                               @Field("imageCaptchaCode") String imageCaptchaCode);

    //    找回密码
    @FormUrlEncoded
    @POST("api/Login_findPassWord")
    Observable<BaseResultEntity> findPassWord(@Field("userName") String userName, @Field("passWord") String passWord,
                                              @Field("captcha") String captcha);

    //    注册
    @FormUrlEncoded
    @POST("api/Login_regist")
    Observable<BaseResultEntity> register(@Field("userName") String userName, @Field("passWord") String passWord,
                                          @Field("captcha") String captcha);

    //    退出
    @GET("api/Login_loginOut")
    Observable<BaseResultEntity> loginOut(@Query("userId") Long userId, @Query("sessionId") String sessionId);


//    ****************************   发现   ******************************

    //    发现广告
    @GET("api/Bbs_findAdList")
    Observable<BaseResultEntity<List<AppAd>>> findAdList(@Query("type") Integer type, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    上传图片
    @Multipart
    @POST("YmUpload_image")
    Observable<BaseResultEntity<ResourceUrl>> uploadImages(@Part("isCompre") RequestBody isCompre, @Part("isCutImage") RequestBody isCutImage,
                                                           @Part("fileName") RequestBody fileName, @Part MultipartBody.Part file);

    //    上传声音
    @Multipart
    @POST("YmUpload_soundFile")
    Observable<BaseResultEntity<ResourceUrl>> uploadSound(@Part("fileName") RequestBody fileName, @Part MultipartBody.Part file);

    //    上传视频
    @Multipart
    @POST("YmUpload_videoFile")
    Observable<BaseResultEntity<ResourceUrl>> uploadVideo(@Part("fileName") RequestBody fileName, @Part MultipartBody.Part file);

    /* start —————————————————————————微视——————————————————————————————— */

    //    微视列表
    @GET("api/WeiTalk_weiTalkList2")
    Observable<BaseResultEntity<List<WeiTalk>>> getWeiTalkList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                               @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //    添加微视
    @FormUrlEncoded
    @POST("api/WeiTalk_insertWeiTalk")
    Observable<BaseResultEntity<BaseItem>> insertWeiTalk(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                         @Field("content") String content, @Field("title") String title);

    //    修改微视
    @FormUrlEncoded
    @POST("api/WeiTalk_updateWeiTalk")
    Observable<BaseResultEntity<BaseItem>> updateWeiTalk(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                         @Field("id") Long id, @Field("content") String content, @Field("title") String title);

    //    微视详情
    @GET("api/WeiTalk_getWeiTalk")
    Observable<BaseResultEntity<WeiTalk>> weiTalkDetail(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                        @Query("id") Long id);

    //    删除微视
    @POST("api/WeiTalk_deleteWeiTalk")
    Observable<BaseResultEntity> deleteWeiTalk(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                               @Query("id") Long id);

    /*— end —————————————————————————微视———————————————————————————————*/

    /* start—————————————————————————————微圈子———————————————————————————————— */

    //    广场列表
    @GET("api/Piazza_getPiazzaList2")
    Observable<BaseResultEntity<List<Plaza>>> getPiazzaList2();

    //    圈子子列表
    @GET("api/Piazza_getSubPiazzaList")
    Observable<BaseResultEntity<List<SubPiazza>>> getSubPiazzaList(@Query("parentId") Long parentId);

    //    获取主题
    @GET("api/Bbs_findThemeList")
    Observable<BaseResultEntity<List<YmTheme>>> findThemeList();

    //    可发布的主题
    @GET("api/Bbs_findThemeList")
    Observable<BaseResultEntity<List<YmTheme>>> canPublishYmTheme(@Query("isNormal") Integer isNormal);

    //   根据圈子id获取帖子
    @GET("api/Bbs_findPostListByThemeId")
    Observable<BaseResultEntity<List<YmPost>>> findPostListByThemeId(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                                                     @Query("orderBy") String orderBy, @Query("themeId") Long themeId, @Query("isTop") Integer isTop);

    //    首页帖子列表
    @GET("api/Bbs_homePagePostListNoContent")
    Observable<BaseResultEntity<List<YmPost>>> homePagePostListNoContent(@Query("PageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                                                         @Query("orderBy") String orderBy);

    //    搜索帖子
    @GET("api/Bbs_findPostList")
    Observable<BaseResultEntity<List<YmPost>>> searchPost(@Query("pageNumber") Integer pageNumber, @Query("keyWord") String keyWord,
                                                          @Query("pageSize") Integer pageSize);

    //    用户发布的贴子
    @GET("api/BbsPost_getMyPostList")
    Observable<BaseResultEntity<List<YmPost>>> getMyPostList(@Query("themeId") Long themeId, @Query("isPass") Integer isPass, @Query("pageNumber") Integer pageNumber,
                                                             @Query("pageSize") Integer pageSize, @Query("userId") Long userId, @Query("sessionId") String sessionId);

    //   用户的帖子列表
    @GET("api/Bbs_getUserPostList")
    Observable<BaseResultEntity<List<YmPost>>> getUserPostList(@Query("userId") Long userId, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    收藏列表
    @GET("api/BbsPost_collectPostList")
    Observable<BaseResultEntity<List<Collection>>> collectionList(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("pageNumber") Integer pageNumber,
                                                                  @Query("pageSize") Integer pageSize);

    //    收藏帖子
    @GET("api/BbsPost_collectPost")
    Observable<BaseResultEntity<Long>> collectionPost(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("postId") Long postId);

    //    取消收藏
    @GET("api/BbsPost_cancelPostCollect")
    Observable<BaseResultEntity> canclCollection(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("collectId") Long collectId);

    //    点亮
    @GET("api/BbsPost_lightReplay")
    Observable<BaseResultEntity> lightReplay(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("replayId") Long replayId);

    //    删除帖子
    @GET("/api/BbsPost_deletePost")
    Observable<BaseResultEntity> deletePost(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("postId") Long postId);

    //    发帖
    @FormUrlEncoded
    @POST("api/BbsPost_pubPost")
    Observable<BaseResultEntity> pubPost(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                         @Field("subject") String subject, @Field("content") String content,
                                         @Field("image") String image, @Field("themeId") Long themeId);

    //    编辑帖子
    @FormUrlEncoded
    @POST("api/BbsPost_editPost")
    Observable<BaseResultEntity> editPost(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                          @Field("postId") Long postId, @Field("subject") String subject,
                                          @Field("content") String content, @Field("image") String image,
                                          @Field("themeId") Long themeId);


    //    帖子评论
    @GET("api/Bbs_getPostReplayList")
    Observable<BaseResultEntity<List<YmComment>>> getPostReplayList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                                                    @Query("postId") Long postId);

    //    帖子评论
    @FormUrlEncoded
    @POST("api/BbsPost_subPostReplay")
    Observable<BaseResultEntity> subPostReplay(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                               @Field("postId") Long postId, @Field("reContent") String reContent);

    //    帖子举报类型
    @GET("api/Complain_comType")
    Observable<BaseResultEntity<List<ComType>>> complainComType(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    帖子举报
    @FormUrlEncoded
    @POST("api/Complain_comsub")
    Observable<BaseResultEntity> complainComSub(@Field("complainTypeId") Long complainTypeId, @Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                @Field("postId") Long postId, @Field("comUserId") Long comUserId, @Field("type") Integer type,
                                                @Field("comText") String comText, @Field("images") String images);

    //    广告
    @GET("api/BbsPost_getUserAd")
    Observable<BaseResultEntity<UserAd>> getUserAd(@Query("userId") Long userId);

    //    点赞视频
    @GET("api/BbsVideoPost_supportVideo")
    Observable<BaseResultEntity> supportVideo(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                              @Query("postId") Long postId);

    //    视频帖子评论
    @FormUrlEncoded
    @POST("api/BbsVideoPost_subVideoPostReplay")
    Observable<BaseResultEntity> subVideoPostReplay(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                    @Field("postId") Long postId, @Field("reContent") String reContent);

    //    取消赞
    @GET("api/BbsVideoPost_unSupportVideo")
    Observable<BaseResultEntity> unSupportVideo(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                @Query("postId") Long postId);

    /*— end———————————————————————————微圈子—————————————————————————————————*/

    /* start—————————————————————————————视频———————————————————————————————— */

    //    视频主题
    @GET("api/BbsVideo_findVideoThemeList")
    Observable<BaseResultEntity<List<YmVideoTheme>>> findVideoThemeList();

    //    根据主题获取视频
    @GET("api/BbsVideo_findVideoPostListByThemeId")
    Observable<BaseResultEntity<List<YmVideoPost>>> findVideoListByTheme(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                                                         @Query("orderBy") String orderBy, @Query("themeId") Long themeId,
                                                                         @Query("isTop") Integer isTop);

    //    首页视频
    @GET("api/BbsVideo_homePageVideoPostList")
    Observable<BaseResultEntity<List<YmVideoPost>>> homeVideoPostList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                                                      @Query("orderBy") String orderBy);

    //    我的视频
    @GET("api/BbsVideoPost_getMyVideoPostList")
    Observable<BaseResultEntity<List<YmVideoPost>>> mineVideoList(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("isPass") Integer isPass,
                                                                  @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    用户视频列表
    @GET("api/BbsVideo_getUserVideoPostList")
    Observable<BaseResultEntity<List<YmVideoPost>>> getUserVideoPostList(@Query("userId") Long userId, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    视频评论列表
    @GET("api/BbsVideo_getVideoPostReplayList")
    Observable<BaseResultEntity<List<YmComment>>> videoPostReplayList(@Query("postId") Long posrId, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    视频点亮
    @GET("api/BbsVideoPost_lightVideoReplay")
    Observable<BaseResultEntity> lightVideoReplay(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("replayId") Long replayId);

    //    删除视频
    @GET("api/BbsVideoPost_deleteVideoPost")
    Observable<BaseResultEntity> deleteVideoPost(@Query("postId") Long postId, @Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    增加视频浏览量
    @GET("api/BbsVideo_addVideoPageViews")
    Observable<BaseResultEntity> addVideoPageViews(@Query("postId") Long postId);

    //    添加视频帖子
    @FormUrlEncoded
    @POST("api/BbsVideoPost_pubVideoPost")
    Observable<BaseResultEntity> pubVideoPost(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("subject") String subject,
                                              @Field("themeId") Long themeId, @Field("videoUrl") String videoUrl, @Field("videoImage") String videoImage,
                                              @Field("fileLength") Long fileLength, @Field("videoType") int videoType);

    //   视频帖子详情
    @GET("api/Bbs_getPostDetail")
    Observable<BaseResultEntity<YmVideoPost>> postDetail(@Query("postId") Long postId);

    //    收藏视频
    @GET("api/BbsVideoPost_collectVideoPost")
    Observable<BaseResultEntity<Long>> collectVideoPost(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("postId") Long postId);

    //   视频举报类型
    @GET("api/Complain_videoComType")
    Observable<BaseResultEntity<List<ComType>>> videoComType(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //   视频举报
    @FormUrlEncoded
    @POST("api/Complain_videoComsub")
    Observable<BaseResultEntity> videoComsub(@Field("complainTypeId") Long complainTypeId, @Field("userId") Long userId, @Field("sessionId") String sessionId,
                                             @Field("postId") Long postId, @Field("comUserId") Long comUserId, @Field("type") Integer type,
                                             @Field("comText") String comText, @Field("images") String images);

    /*— end———————————————————————————视频—————————————————————————————————*/

    /* start—————————————————————————————微商———————————————————————————————— */

    //    商铺类型
    @GET("api/Shop_getShopTypes")
    Observable<BaseResultEntity<List<ShopType>>> getShopTypes();

    //    商铺信息
    @GET("api/Shop_shopInfo")
    Observable<BaseResultEntity<YmShop>> shopInfo(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("shopId") Long shopId);

    //    商品列表
    @GET("api/Shop_getGoodList")
    Observable<BaseResultEntity<List<YmProduct>>> shopGetGoodList(@Query("saleUserId") Long saleUserId, @Query("goodTypeId") Long goodTypeId,
                                                                  @Query("goodsName") String goodsName, @Query("pageNumber") Integer pageNumber,
                                                                  @Query("pageSize") Integer pageSize, @Query("shopId") Long shopId);

    //    修改商铺信息
    @FormUrlEncoded
    @POST("api/Shop_editShop")
    Observable<BaseResultEntity> editShop(@Field("shopId") Long shopId, @Field("userId") Long userId, @Field("sessionId") String sessionId,
                                          @Field("shopName") String shopName, @Field("image") String image, @Field("shopDesc") String shopDesc,
                                          @Field("canOneBuy") Integer canOneBuy, @Field("fixBuyNumber") Integer fixBuyNumber,
                                          @Field("wxNum") String wxNum, @Field("qrCode") String qrCode,
                                          @Field("phoneNum") String phoneNum, @Field("provinceId") Long provinceId, @Field("cityId") Long cityId);

    //    添加商品
    @FormUrlEncoded
    @POST("api/Shop_addGood")
    Observable<BaseResultEntity> shopAddGood(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                             @Field("goodTypeId") Long goodTypeId, @Field("goodsName") String goodsName,
                                             @Field("goodsDesc") String goodsDesc, @Field("price") Double price,
                                             @Field("cheapPrice") Double cheapPrice, @Field("goodImages") String goodImages,
                                             @Field("cheapPriceJson") String cheapPriceJson);

    //    我的商品列表
    @GET("api/Shop_getMyGoodList")
    Observable<BaseResultEntity<List<YmProduct>>> shopMineGoodList(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("enable") Integer enable,
                                                                   @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    上下架
    @GET("api/Shop_setUpOrDown")
    Observable<BaseResultEntity> setUpOrDown(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                             @Query("goodId") Long goodId, @Query("enable") Integer enable);

    //    删除商品
    @GET("api/Shop_delGood")
    Observable<BaseResultEntity> deleteGood(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                            @Query("goodId") Long goodId);

    //    收藏店铺
    @GET("api/Shop_collectShop")
    Observable<BaseResultEntity<Long>> collectShop(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                   @Query("shopId") Long shopId);

    //    收藏商品
    @GET("api/Shop_collectGood")
    Observable<BaseResultEntity<Long>> collectGood(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                   @Query("goodId") Long goodId);

    //    商品详情
    @GET("api/Shop_goodDetailUI")
    Observable<BaseResultEntity<ProductDetail>> goodDetailUI(@Query("userId") Long userId, @Query("goodId") Long goodId);

    //    编辑商品
    @FormUrlEncoded
    @POST("api/Shop_updateGood")
    Observable<BaseResultEntity> shopUpdateGood(@Field("goodId") Long goodId, @Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                @Field("goodTypeId") Long goodTypeId, @Field("goodsName") String goodsName,
                                                @Field("goodsDesc") String goodsDesc, @Field("price") Double price,
                                                @Field("cheapPrice") Double cheapPrice, @Field("goodImages") String goodImages,
                                                @Field("cheapPriceJson") String cheapPriceJson);

    /**
     * Sends the given link to the server as the url query parameter and parses the reply into an
     * ImportProduct. Retrofit URL-encodes the value, so a full link that contains its own ?, & or
     * = characters still travels as a single parameter. If url is null, Retrofit leaves the
     * parameter out and the request goes out with no url at all. Unlike most calls in the shop
     * section, this one sends no userId or sessionId.
     */
    @GET("api/Good_getGoodByUrl")
    Observable<BaseResultEntity<ImportProduct>> getGoodByUrl(@Query("url") String url);

    //    保存商品
    @FormUrlEncoded
    @POST("api/Good_saveGood")
    Observable<BaseResultEntity> saveGood(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                          @Field("goodsName") String goodsName, @Field("price") Double price,
                                          @Field("image") String image, @Field("url") String url,
                                          @Field("goodsDesc") String goodsDesc);

    //    更新商品
    @FormUrlEncoded
    @POST("api/Good_updateGood")
    Observable<BaseResultEntity> updateGood(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                            @Field("goodId") Long goodId, @Field("goodsName") String goodsName,
                                            @Field("price") Double price, @Field("image") String image,
                                            @Field("url") String url, @Field("goodsDesc") String goodsDesc);

    //    获取商品
    @GET("api/Good_getGood")
    Observable<BaseResultEntity<YmProduct>> getGood(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                    @Query("goodId") Long goodId);

    //    获取商品列表
    @GET("api/Good_getGoodList")
    Observable<BaseResultEntity<List<YmProduct>>> getGoodList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                              @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    //    我的密汁
    @GET("api/MicroPowder_getData")
    Observable<BaseResultEntity<List<MicroPowder>>> microPowderGetData(@Query("userId") Long userId, @Query("cityId") Long cityId,
                                                                       @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    密汁信息
    @GET("api/MicroPowder_info")
    Observable<BaseResultEntity<MicroPowderInfo>> microPowderInfo(@Query("id") Long id, @Query("userId") Long userId);

    //    删除收到的密汁
    @GET("api/MicroPowder_delRecord")
    Observable<BaseResultEntity> microPowderDelRecord(@Query("id") Long id, @Query("userId") Long userId,
                                                      @Query("sessionId") String sessionId);

    //    密汁提交
    @FormUrlEncoded
    @POST("api/MicroPowder_submitPub")
    Observable<BaseResultEntity<BaseItem>> microPowderSubmitPub(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                                @Field("image") String image, @Field("nick") String nick,
                                                                @Field("provinceId") Long provinceId, @Field("cityId") Long cityId,
                                                                @Field("wxNum") String wxNum, @Field("qrCode") String qrCode,
                                                                @Field("groupQrCode") String groupQrCode, @Field("title") String title,
                                                                @Field("content") String content, @Field("openingType") Integer openingType);

    //    修改密汁
    @FormUrlEncoded
    @POST("api/MicroPowder_updateInfo")
    Observable<BaseResultEntity<BaseResultEntity>> microPowderUpdateInfo(@Field("id") Long id, @Field("userId") Long userId,
                                                                         @Field("sessionId") String sessionId,
                                                                         @Field("image") String image, @Field("nick") String nick,
                                                                         @Field("provinceId") Long provinceId, @Field("cityId") Long cityId,
                                                                         @Field("wxNum") String wxNum, @Field("qrCode") String qrCode,
                                                                         @Field("groupQrCode") String groupQrCode, @Field("title") String title,
                                                                         @Field("content") String content, @Field("openingType") Integer openingType);

    /*— end———————————————————————————微商—————————————————————————————————*/

    /* start—————————————————————————————我———————————————————————————————— */

    //    我的资料
    @GET("api/Member_myInfo")
    Observable<BaseResultEntity<UserInfo>> myUserInfo(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    修改资料
    @FormUrlEncoded
    @POST("api/Member_modifyMemberInfo")
    Observable<BaseResultEntity> modifyUserInfo(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                @Field("nick") String nick, @Field("image") String image,
                                                @Field("personalitySign") String personalitySign, @Field("birthday") String birthday,
                                                @Field("sex") Integer sex, @Field("job") String job,
                                                @Field("education") Integer education, @Field("provinceId") Long provinceId,
                                                @Field("cityId") Long cityId, @Field("shopUrl") String shopUrl,
                                                @Field("wxNum") String wxNum, @Field("qrCode") String qrCode,
                                                @Field("phoneNum") String phoneNum);

    //    修改密码
    @FormUrlEncoded
    @POST("api/Member_modifyPass")
    Observable<BaseResultEntity> modifyPass(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                            @Field("oldPassWord") String oldPassWord, @Field("newPassWord") String newPassWord);

    //修改密码
    @POST("api/Member_modifyPass")
    Observable<BaseResultEntity> modifyPass(@Body UserInfo userInfo);


    //    我的钱包
    @GET("api/Member_getWallet")
    Observable<BaseResultEntity<Money>> getMoney(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    收支记录
    @GET("api/Tran_tranRecords")
    Observable<BaseResultEntity<List<UserMoneyLog>>> tranRecords(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                 @Query("tranType") Integer tranType, @Query("pageNo") Integer pageNo);

    //    微信支付
    @GET("api/Pay_wxpayAppPayTran")
    Observable<BaseResultEntity<WXPay>> wxpayAppPayTran(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                        @Query("tranOrderId") String tranOrderId);

    //    余额支付
    @GET("api/Pay_goWalletPayTran")
    Observable<BaseResultEntity> goWalletPayTran(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                 @Query("tranOrderId") String tranOrderId);

    //    支付宝充值
    @GET("api/Pay_alipayFastPayTran")
    Observable<BaseResultEntity<AlipayInfo>> alipayFastPayTran(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                               @Query("tranOrderId") String tranOrderId);

    //    充值
    @GET("api/Tran_rechargeWallet")
    Observable<BaseResultEntity<TranOrder>> rechargeWallet(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                           @Query("money") Double money);

    //    充购理由
    @GET("api/Tran_getMutiOpenList")
    Observable<BaseResultEntity<List<MutiOpen>>> getMutiOpenList(@Query("serviceType") Integer serviceType);

    //    可打赏金额
    @GET("api/Tran_getRewardType")
    Observable<BaseResultEntity<List<SupportPrice>>> getRewardType();

    //    打赏
    @GET("api/Tran_rewardPostCustomer")
    Observable<BaseResultEntity<TranOrder>> rewardPostCustomer(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                               @Query("money") Double money, @Query("id") Long id);

    //   免费推广次数
    @GET("api/Conf_getFreeTopCount")
    Observable<BaseResultEntity<Count>> getFreeCount(@Query("userId") Long userId, @Query("sessionId") String sessionId);


    /*                  关注                    */

    //    关注列表
    @GET("api/Subscribe_subscribeList")
    Observable<BaseResultEntity<List<Subscribe>>> subscribeList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    我的关注列表
    @GET("api/Subscribe_mySubscribeList")
    Observable<BaseResultEntity<List<Subscribe>>> mineSubscribeList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                    @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    //    取消关注
    @GET("api/Subscribe_cancelSubscribe")
    Observable<BaseResultEntity> cancleSubscribe(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                 @Query("id") Long id);

    //    加关注
    @GET("api/Subscribe_addSubscribe")
    Observable<BaseResultEntity> addSubscribe(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                              @Query("subUserId") Long subUserId);

    /*                  广告                    */

    //    我的广告
    @GET("api/UserAd_getUserAd")
    Observable<BaseResultEntity<UserAd>> mineAd(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    删除广告
    @GET("api/UserAd_deleteUserAd")
    Observable<BaseResultEntity> deleteUserAd(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                              @Query("id") Long id);

    //    自定义广告价格
    @GET("api/UserAd_openSelfAdPrice")
    Observable<BaseResultEntity<SpecialPrice>> openSelfAdPrice();

    //    开通自定义广告
    @GET("api/Tran_openSelfAd")
    Observable<BaseResultEntity<TranOrder>> openUserAd(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    添加广告
    @GET("api/UserAd_addUserAd")
    Observable<BaseResultEntity> addUserAd(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                           @Query("image") String image, @Query("url") String url);

    //    广告到期时间
    @GET("api/UserAd_getSelfAdExpireTime")
    Observable<BaseResultEntity<ExpireTime>> getAdExpireTime(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    续购广告
    @GET("api/Tran_renewalsSelfAd")
    Observable<BaseResultEntity<TranOrder>> renewalsSelfAd(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    更新广告
    @GET("api/UserAd_updateUserAd")
    Observable<BaseResultEntity> updateUserAd(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                              @Query("id") Long id, @Query("image") String image, @Query("url") String url);

    /*                  浮标                    */

    //    浮标开通套餐价格
    @GET("api/Tran_openPriceAndUserExpireTime")
    Observable<BaseResultEntity<PriceAndExpireTime>> openPriceAndUserExpireTime(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                                @Query("serviceType") Integer serviceType);

    //    开通浮标、微圈子、案例推广、微视推广下单
    @GET("api/Tran_openService")
    Observable<BaseResultEntity<TranOrder>> openService(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                        @Query("serviceType") Integer serviceType, @Query("id") Long id);

    //    刷新浮标、微圈子、广告、案例
    @GET("api/Tran_refreshService")
    Observable<BaseResultEntity<TranOrder>> refreshService(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                           @Query("serviceType") Integer serviceType, @Query("id") Long id);

    //    免费刷新
    @GET("api/Tran_refreshFree")
    Observable<BaseResultEntity<IsPay>> refreshFree(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                    @Query("id") Long id, @Query("serviceType") Integer serviceType);

    //    浮标续购
    @GET("api/Tran_renewalsService")
    Observable<BaseResultEntity<TranOrder>> renewalsService(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                            @Query("serviceType") Integer serviceType, @Query("id") Long id,
                                                            @Query("openningPeriodType") Integer openningPeriodType);


    /*                  微视                    */

    //    微视开通价格
    @GET("api/WeiTalk_openSepcialPrice")
    Observable<BaseResultEntity<SpecialPrice>> openSepcialPrice();

    //   开通微视
    @GET("api/Tran_openSepcial")
    Observable<BaseResultEntity<TranOrder>> openSepcial(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    购买微视置顶次数
    @GET("api/Tran_buyToSpecialTopNum")
    Observable<BaseResultEntity<TranOrder>> buyToSpecialTopNum(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                               @Query("id") Long id);

    //    微视置顶
    @GET("api/WeiTalk_goTopForSepecial")
    Observable<BaseResultEntity<IsPay>> goTopForSepecial(@Query("id") Long id, @Query("userId") Long userId,
                                                         @Query("sessionId") String sessionId);

    //    自定义微视到期时间
    @GET("api/WeiTalk_getSpecialExpireTime")
    Observable<BaseResultEntity<ExpireTime>> specialExpireTime(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    续购微视
    @GET("api/Tran_renewalsSepcial")
    Observable<BaseResultEntity<TranOrder>> renewalsSepcial(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    /*                  发帖推广                    */

    //    开通发帖推广
    @GET("api/Tran_openPostPromote2")
    Observable<BaseResultEntity<TranOrder>> openPostPromote2(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    续购发帖推广
    @GET("api/Tran_renewalsPostPromote")
    Observable<BaseResultEntity<TranOrder>> renewalsPostPromote(@Query("userId") Long userId, @Query("sessionId") String sessionId);


    //    已购套餐列表
    @GET("api/PostPromote_getPostPager")
    Observable<BaseResultEntity<List<PostPager>>> getPostPager(@Query("themeId") Long themeId, @Query("pageNumber") Integer pageNumber,
                                                               @Query("pageSize") Integer pageSize);

    //    帖子到期时间
    @GET("api/PostPromote_getPostPromoteExpireTime")
    Observable<BaseResultEntity<ExpireTime>> getPostPromoteExpireTime(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    套餐重印
    @GET("api/PostPromote_rePrintPost")
    Observable<BaseResultEntity<LinkShare>> rePrintPost(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                        @Query("postPromoteId") Long postPromoteId);


    /*                  签到                    */

    //    签到价格
    @GET("api/PostPromote_openPrice")
    Observable<BaseResultEntity<SpecialPrice>> openPostPromotePrice(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    上传文件
    @Multipart
    @POST("AppYuFaKu/uploadHeadImg")
    Observable<BaseResultEntity<UploadResulte>> uploadImage(@Part("uid") RequestBody uid, @Part("auth_key") RequestBody auth_key, @Part MultipartBody.Part file);
    //下载文件
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);


    /*                  欣赏吧                    */

    //    验证欣赏吧是否失效
    @POST("AppFiftyToneGraph/videoLink")
    Observable<RetrofitEntity> getAllVedioBy(@Body boolean isAll);

    //    获取
    @POST("AppFiftyToneGraph/videoLink")
    Observable<BaseResultEntity<List<Subject>>> getAllVedioBys(@Body boolean isAll);

    /* start—————————————————————————————IM———————————————————————————————— */

    //    我的IM账号
    @GET("api/Contact_myImAccountInfo")
    Observable<BaseResultEntity<AccountInfo>> myImAccountInfo(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                              @Query("imPlatformType") Integer imPlatformType);

    //    对方的IM账号
    @GET("api/Contact_otherImAccountInfo")
    Observable<BaseResultEntity<AccountInfo>> otherImAccountInfo(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                 @Query("otherUserId") Long otherUserId, @Query("imPlatformType") Integer imPlatformType);

    //    申请添加好友
    @GET("api/Contact_rosterApply")
    Observable<BaseResultEntity> rosterApply(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                             @Query("sessionId") String sessionId, @Query("imPlatformType") Integer imPlatformType,
                                             @Query("askMark") String askMark);

    //    同意添加
    @GET("api/Contact_rosterApplyAgree")
    Observable<BaseResultEntity> rosterApplyAgree(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                                  @Query("sessionId") String sessionId, @Query("imPlatformType") Integer imPlatformType);

    //    拒绝添加
    @GET("api/Contact_rosterApplyRefuse")
    Observable<BaseResultEntity> rosterApplyRefuse(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                                   @Query("sessionId") String sessionId, @Query("imPlatformType") Integer imPlatformType);

    //   解除好友
    @GET("api/Contact_rosterDelete")
    Observable<BaseResultEntity> rosterDelete(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                              @Query("sessionId") String sessionId, @Query("imPlatformType") Integer imPlatformType);

    //   申请添加我的列表
    @GET("api/Contact_rosterApplayList")
    Observable<BaseResultEntity<List<RosterApplay>>> rostreApplayList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                      @Query("pageNo") Integer pageNo);

    //    与某人已读
    @GET("api/Contact_thirdReadChat")
    Observable<BaseResultEntity> thirdReadChat(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                               @Query("sessionId") String sessionId);

    //    搜索好友
    @GET("api/Contact_searchFriend")
    Observable<BaseResultEntity<List<FriendInfo>>> searchFriend(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                @Query("searchKey") String searchKey);

    //    聊天记录
    @GET("api/Contact_thirdChatList")
    Observable<BaseResultEntity<List<Conversation>>> chatList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                              @Query("pageNo") Integer pageNo);

    //    第三方聊天历史记录
    @GET("api/Contact_thirdHistoryMsgList")
    Observable<BaseResultEntity<List<IMMessage>>> thirdHistoryMsgList(@Query("userId") Long userId,
                                                                      @Query("otherUserId") Long otherUserId,
                                                                      @Query("sessionId") String sessionId,
                                                                      @Query("pageNo") Integer pageNo,
                                                                      @Query("imPlatformType") Integer imPlatformType);

    //    第三方好友列表
    @GET("api/Contact_friendList")
    Observable<BaseResultEntity<List<FriendInfo>>> friendList(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                              @Query("pageNo") Integer pageNo);

    //    与某人已读
    @GET("api/Contact_readOverHistoryMsg")
    Observable<BaseResultEntity> readOverHistoryMsg(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                                    @Query("sessionId") String sessionId, @Query("messageId") Long messageId);

    //    聊天历史记录
    @GET("api/Contact_historyMsgList")
    Observable<BaseResultEntity<List<IMMessage>>> historyMsgList(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                                                 @Query("sessionId") String sessionId, @Query("pageNo") Integer pageNo);

    //    清除历史记录
    @GET("api/Contact_clearHistoryMsg")
    Observable<BaseResultEntity> clearHistoryMsg(@Query("userId") Long userId, @Query("otherUserId") Long otherUserId,
                                                 @Query("sessionId") String sessionId);

    //   用户信息
    @GET("api/Contact_otherInfo")
    Observable<BaseResultEntity<YmUserInfo>> otherUserInfo(@Query("userId") Long userId, @Query("sessionId") String sessionId, @Query("otherUserId") Long otherUserId);

    //   附近的人
    @GET("api/Nearby_findNearbySearch")
    Observable<BaseResultEntity<List<NearUserInfo>>> nearBySearch(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                                  @Query("longitude") String longitude, @Query("latitude") String latitude,
                                                                  @Query("pageNo") Integer pageNo);

    /*— end———————————————————————————IM—————————————————————————————————*/

    /* start—————————————————————————————资质———————————————————————————————— */

    //    资质类型列表
    @GET("api/CertifiedMicroBusiness_typeList")
    Observable<BaseResultEntity<List<CertifiedType>>> certifiedTypeList();

    //    列表
    @GET("api/CertifiedMicroBusiness_findListByJson")
    Observable<BaseResultEntity<List<CertifiedInfo>>> certifiedFindList(@Query("type") Long type, @Query("certifiedName") String certifiedName,
                                                                        @Query("pageNumber") Integer pageNumber, @Query("PageSize") Integer pageSize);

    //    提交资质
    @FormUrlEncoded
    @POST("api/CertifiedMicroBusiness_addInfo")
    Observable<BaseResultEntity<BaseItem>> certifiedAddInfo(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                            @Field("certifiedName") String certifiedName, @Field("content") String content,
                                                            @Field("certifiedImage") String certifiedImage, @Field("realName") String realName,
                                                            @Field("identityNum") String identityNum, @Field("personalImage") String personalImage,
                                                            @Field("idFrontImage") String idFrontImage, @Field("idBackImage") String idBackImage,
                                                            @Field("type") Long type);

    //    商家信息
    @GET("api/CertifiedMicroBusiness_info")
    Observable<BaseResultEntity<CertifiedInfo>> certifiedInfo(@Query("id") Long id);

    //    我的资质申请记录
    @GET("api/CertifiedMicroBusiness_getRecordByUserId")
    Observable<BaseResultEntity<CertifiedDetail>> certifiedMineRecord(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    修改资质信息
    @FormUrlEncoded
    @POST("api/CertifiedMicroBusiness_updateInfo")
    Observable<BaseResultEntity> certifiedUpdateInfo(@Field("userId") Long userId, @Field("sessionId") String sessionId,
                                                     @Field("id") Long id, @Field("certifiedName") String certifiedName,
                                                     @Field("content") String content, @Field("certifiedImage") String certifiedImage,
                                                     @Field("realName") String realName, @Field("identityNum") String identityNum,
                                                     @Field("personalImage") String personalImage, @Field("idFrontImage") String idFrontImage,
                                                     @Field("idBackImage") String idBackImage, @Field("type") Long type);

    //    更新背景
    @GET("api/CertifiedMicroBusiness_setByManage")
    Observable<BaseResultEntity> certifiedManage(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                 @Query("id") Long id, @Query("backImage") String backImage,
                                                 @Query("shopUrl") String shopUrl, @Query("shopType") Integer shopType);

    //    商家认证资料
    @GET("api/CertifiedMicroBusiness_getQualificationData")
    Observable<BaseResultEntity<QualificationData>> certifiedQualificationData(@Query("userId") Long userId, @Query("sessionId") String sessionId);

    //    更新认证图片
    @GET("api/CertifiedMicroBusiness_upQualificationImg")
    Observable<BaseResultEntity> certifiedQualificationImg(@Query("userId") Long userId, @Query("sessionId") String sessionId,
                                                           @Query("id") Long id, @Query("image") String image);

    /*— end———————————————————————————资质—————————————————————————————————*/

}

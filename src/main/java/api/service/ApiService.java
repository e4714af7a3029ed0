/*
 * Declares the operations a client can call on a remote service. Most operations come in two forms
 * that share the same request and result model types. The blocking form returns the result
 * directly and reports failure through ApiException or AppUtils, which the throws clauses require
 * to be Throwable types. The callback form returns an HttpClient typed to the result and takes an
 * HttpCallback parameterized with both the request and result types. A few helpers build strings,
 * check input, cache a registration request or accept a token file without using the request
 * models.
 */
package api.service;

import java.io.IOException;

import api.service.callback.HttpCallback;
import api.service.http.HttpClient;
import api.service.model.AccountRequest;
import api.service.model.AccountResult;
import api.service.model.AddressRequest;
import api.service.model.AddressResult;
import api.service.model.BalanceRequest;
import api.service.model.BalanceResult;
import api.service.model.BannerRequest;
import api.service.model.BannerResult;
import api.service.model.BatchTransferRequest;
import api.service.model.BillRequest;
import api.service.model.BillResult;
import api.service.model.CodeRequest;
import api.service.model.CodeResult;
import api.service.model.ConfigRequest;
import api.service.model.ConfigResult;
import api.service.model.ContactRequest;
import api.service.model.ContactResult;
import api.service.model.CouponRequest;
import api.service.model.CouponResult;
import api.service.model.DecodeRequest;
import api.service.model.DeviceRequest;
import api.service.model.DeviceResult;
import api.service.model.FavoriteRequest;
import api.service.model.FavoriteResult;
import api.service.model.FeedbackRequest;
import api.service.model.FeedbackResult;
import api.service.model.HistoryRequest;
import api.service.model.HistoryResult;
import api.service.model.InvoiceRequest;
import api.service.model.InvoiceResult;
import api.service.model.LoginApi;
import api.service.model.LogoutRequest;
import api.service.model.LogoutResult;
import api.service.model.MessageRequest;
import api.service.model.MessageResult;
import api.service.model.NoticeRequest;
import api.service.model.NoticeResult;
import api.service.model.OrderInfo;
import api.service.model.OrderRequest;
import api.service.model.OrderResult;
import api.service.model.PasswordRequest;
import api.service.model.PasswordResult;
import api.service.model.PaymentRequest;
import api.service.model.PaymentResult;
import api.service.model.ProfileResult;
import api.service.model.RatingRequest;
import api.service.model.RatingResult;
import api.service.model.ReceiptRequest;
import api.service.model.ReceiptResult;
import api.service.model.RecordRequest;
import api.service.model.RecordResult;
import api.service.model.RefreshRequest;
import api.service.model.RefreshResult;
import api.service.model.RegisterRequest;
import api.service.model.RegisterResult;
import api.service.model.ReportRequest;
import api.service.model.ReportResult;
import api.service.model.ResultDecoder;
import api.service.model.SavedAccount;
import api.service.model.SessionRequest;
import api.service.model.SessionResult;
import api.service.model.ShareRequest;
import api.service.model.ShareResult;
import api.service.model.SignRequest;
import api.service.model.SignResult;
import api.service.model.SignUtil;
import api.service.model.StatusRequest;
import api.service.model.StatusResult;
import api.service.model.TicketRequest;
import api.service.model.TicketResult;
import api.service.model.TokenRequest;
import api.service.model.TokenResult;
import api.service.model.TransferRequest;
import api.service.model.TransferResult;
import api.service.model.ValidationRequest;
import api.service.model.ValidationUtils;
import api.service.model.VersionRequest;
import api.service.model.VersionResult;
import api.service.model.WalletRequest;
import api.service.model.WalletResult;
import api.service.support.token.File;

// 同步方法直接返回结果并抛出异常；异步方法返回 HttpClient 任务，结果通过回调返回
public interface ApiService {

    /**
     * 注册api
     * @param registerApi 注册api接口
     * @param httpCallback 注册接口回调
     */
    HttpClient<RegisterResult> register(RegisterRequest registerApi, HttpCallback<RegisterRequest, RegisterResult> httpCallback);

    /**
     * 刷新
     * @param request 请求
     * @return 结果
     */
    RefreshResult refresh(RefreshRequest request) throws ApiException, AppUtils;

    /**注销
     * @param request 请求
     * @return 结果
     */
    LogoutResult logout(LogoutRequest request) throws ApiException, AppUtils;

    /**
     * The async account lookup takes a LoginApi, not an AccountRequest, and getAccount takes the
     * same type. AccountRequest is the request type of fetchProfile and getProfile instead.
     */
    HttpClient<AccountResult> fetchAccount(LoginApi basicApis, HttpCallback<LoginApi, AccountResult> callback);

    HttpClient<ProfileResult> fetchProfile(AccountRequest basicApis, HttpCallback<AccountRequest, ProfileResult> callback);

    /**
     * Callback counterpart of logout. It yields the same LogoutResult the blocking call returns,
     * so result handling can be shared between the two paths.
     */
    HttpClient<LogoutResult> fetchLogout(LogoutRequest logoutApi, HttpCallback<LogoutRequest, LogoutResult> callback);

    /**
     * The blocking form of this operation is sign, further down, over the same SignRequest and
     * SignResult types.
     */
    HttpClient<SignResult> fetchSign(SignRequest signApi, HttpCallback<SignRequest, SignResult> callback);

    /**
     * Despite the fetch prefix, this is the blocking session call: it returns the result directly
     * and throws. The callback form is fetchSessionAsync, so the prefix alone does not tell a
     * caller which style it gets.
     */
    SessionResult fetchSession(SessionRequest request) throws ApiException, AppUtils;

    HttpClient<OrderResult> fetchOrder(OrderRequest orderApi, HttpCallback<OrderRequest, OrderResult> callback);

    HttpClient<ConfigResult> fetchConfig(ConfigRequest configApis, HttpCallback<ConfigRequest, ConfigResult> callback);

    VersionResult getVersion(VersionRequest request) throws ApiException, AppUtils;

    HttpClient<PaymentResult> fetchPayment(PaymentRequest paymentApi, HttpCallback<PaymentRequest, PaymentResult> callback);

    NoticeResult getNotice(NoticeRequest request) throws ApiException, AppUtils;

    HttpClient<MessageResult> fetchMessage(MessageRequest messageApis, HttpCallback<MessageRequest, MessageResult> callback);

    HttpClient<TransferResult> fetchTransfer(TransferRequest request, HttpCallback<TransferRequest, TransferResult> callback);

    /**
     * Blocking password change. changePasswordAsync takes the same PasswordRequest and delivers
     * the same PasswordResult through its callback.
     */
    PasswordResult changePassword(PasswordRequest passwordApi) throws ApiException, AppUtils;

    /**
     * Returns a plain String from a DecodeRequest and declares only ApiException. Unlike most
     * blocking calls here, a caller does not have to handle AppUtils.
     */
    String encodeText(DecodeRequest text) throws ApiException;

    HttpClient<DeviceResult> fetchDevice(DeviceRequest deviceApi, HttpCallback<DeviceRequest, DeviceResult> callback);

    HttpClient<ShareResult> fetchShare(ShareRequest shareApi, HttpCallback<ShareRequest, ShareResult> callback);

    HttpClient<BillResult> fetchBill(BillRequest billApi, HttpCallback<BillRequest, BillResult> callback);

    /**
     * The result type is ValidationUtils, not a Result model. checkValidationAsync delivers that
     * same type through its callback.
     */
    ValidationUtils checkValidation(ValidationRequest validation) throws ApiException, AppUtils;

    ShareResult getShare(ShareRequest request) throws ApiException, AppUtils;

    FavoriteResult getFavorite(FavoriteRequest request) throws ApiException, AppUtils;

    HttpClient<AddressResult> fetchAddress(AddressRequest addressApis, HttpCallback<AddressRequest, AddressResult> callback);

    AccountResult getAccount(LoginApi request) throws ApiException, AppUtils;

    RegisterResult registerBlocking(RegisterRequest request) throws ApiException, AppUtils;

    /**
     * Takes a SignUtil and yields a ResultDecoder. decodeAsync is the callback form over the same
     * pair of types.
     */
    ResultDecoder decode(SignUtil file) throws ApiException, AppUtils;

    HttpClient<ReportResult> fetchReport(ReportRequest reportApi, HttpCallback<ReportRequest, ReportResult> callback);

    HttpClient<TicketResult> fetchTicket(TicketRequest ticketApi, HttpCallback<TicketRequest, TicketResult> callback);

    SignResult sign(SignRequest request) throws ApiException, AppUtils;

    HttpClient<ValidationUtils> checkValidationAsync(ValidationRequest validation, HttpCallback<ValidationRequest, ValidationUtils> callback);

    HttpClient<RatingResult> fetchRating(RatingRequest ratingApi, HttpCallback<RatingRequest, RatingResult> callback);

    RatingResult getRating(RatingRequest request) throws ApiException, AppUtils;

    /**
     * A second callback-style registration next to register, with identical request, callback and
     * result types. registerQueuedBlocking is its blocking match, just as registerBlocking matches
     * register. So four registration entry points share one RegisterRequest and RegisterResult
     * pair.
     */
    HttpClient<RegisterResult> registerQueued(RegisterRequest request, HttpCallback<RegisterRequest, RegisterResult> callback);

    /**
     * Takes the timestamp as an argument instead of reading a clock, so the caller decides which
     * time value goes into the signature. Like encodeText, it declares only ApiException.
     */
    String buildSignature(String account, String password, long timestamp) throws ApiException;

    InvoiceResult getInvoice(InvoiceRequest request) throws ApiException, AppUtils;

    HttpClient<CouponResult> fetchCoupon(CouponRequest request, HttpCallback<CouponRequest, CouponResult> callback);

    /**
     * Batch transfers report through TransferResult, the same result type as single transfers in
     * fetchTransfer and transfer. The request type and the callback's request type differ
     * (BatchTransferRequest instead of TransferRequest).
     */
    HttpClient<TransferResult> fetchBatchTransfer(BatchTransferRequest request, HttpCallback<BatchTransferRequest, TransferResult> callback);

    FeedbackResult getFeedback(FeedbackRequest request) throws ApiException, AppUtils;

    HttpClient<HistoryResult> fetchHistory(HistoryRequest request, HttpCallback<HistoryRequest, HistoryResult> callback);

    BannerResult getBanner(BannerRequest request) throws ApiException, AppUtils;

    AddressResult getAddress(AddressRequest request) throws ApiException, AppUtils;

    HttpClient<RefreshResult> refreshAsync(RefreshRequest request, HttpCallback<RefreshRequest, RefreshResult> callback);

    HttpClient<PasswordResult> changePasswordAsync(PasswordRequest passwordApi, HttpCallback<PasswordRequest, PasswordResult> callback);

    HttpClient<ContactResult> fetchContact(ContactRequest request, HttpCallback<ContactRequest, ContactResult> callback);

    HistoryResult getHistory(HistoryRequest request) throws ApiException, AppUtils;

    /**
     * Combines a device id and an app version into a String and declares no checked exception. It
     * can therefore be called where neither ApiException nor AppUtils can be handled.
     */
    String buildKey(String deviceId, String appVersion);

    StatusResult getStatus(StatusRequest request) throws ApiException, AppUtils;

    HttpClient<StatusResult> fetchStatus(StatusRequest request, HttpCallback<StatusRequest, StatusResult> callback);

    /**
     * The File parameter is the type imported from the support.token package, not java.io.File.
     * The method returns nothing, so the caller gets no result back from handing over the token.
     */
    void onToken(File file);

    HttpClient<ReceiptResult> fetchReceipt(ReceiptRequest request, HttpCallback<ReceiptRequest, ReceiptResult> callback);

    CodeResult getCode(CodeRequest request) throws ApiException, AppUtils;

    /**
     * Declares only IOException, not ApiException or AppUtils, and returns nothing. Callers
     * therefore handle its failure separately from the service calls.
     */
    void saveCache(RegisterRequest request) throws IOException;

    /**
     * Answers a phone and email check with a boolean instead of a result model, yet still declares
     * both API exceptions. A false answer and a thrown failure are therefore separate outcomes the
     * caller must tell apart.
     */
    boolean isValid(String phone, String email) throws ApiException, AppUtils;

    ProfileResult getProfile(AccountRequest request) throws ApiException, AppUtils;

    HttpClient<TokenResult> fetchToken(TokenRequest request, HttpCallback<TokenRequest, TokenResult> callback);

    TokenResult getToken(TokenRequest request) throws ApiException, AppUtils;

    /**
     * Another blocking method despite the fetch prefix: it takes a SavedAccount, returns OrderInfo
     * directly and throws. fetchOrderInfoAsync is the callback form over the same types.
     */
    OrderInfo fetchOrderInfo(SavedAccount savedAccount) throws ApiException, AppUtils;

    HttpClient<SessionResult> fetchSessionAsync(SessionRequest request, HttpCallback<SessionRequest, SessionResult> callback);

    HttpClient<InvoiceResult> fetchInvoice(InvoiceRequest request, HttpCallback<InvoiceRequest, InvoiceResult> callback);

    ReceiptResult getReceipt(ReceiptRequest request) throws ApiException, AppUtils;

    DeviceResult getDevice(DeviceRequest request) throws ApiException, AppUtils;

    HttpClient<FavoriteResult> fetchFavorite(FavoriteRequest favoriteApis, HttpCallback<FavoriteRequest, FavoriteResult> callback);

    OrderResult getOrder(OrderRequest request) throws ApiException, AppUtils;

    BillResult getBill(BillRequest billApi) throws ApiException, AppUtils;

    MessageResult getMessage(MessageRequest request) throws ApiException, AppUtils;

    PaymentResult getPayment(PaymentRequest request) throws ApiException, AppUtils;

    HttpClient<CodeResult> fetchCode(CodeRequest request, HttpCallback<CodeRequest, CodeResult> callback);

    HttpClient<VersionResult> fetchVersion(VersionRequest versionApi, HttpCallback<VersionRequest, VersionResult> callback);

    /**
     * Blocking form of fetchBatchTransfer. It returns TransferResult, as transfer does, so batch
     * and single results cannot be told apart by their type alone.
     */
    TransferResult batchTransfer(BatchTransferRequest request) throws ApiException, AppUtils;

    HttpClient<WalletResult> fetchWallet(WalletRequest request, HttpCallback<WalletRequest, WalletResult> callback);

    CouponResult getCoupon(CouponRequest request) throws ApiException, AppUtils;

    /**
     * The callback's request type is SavedAccount, which matches the argument, so the callback is
     * typed to the account rather than to a request model.
     */
    HttpClient<OrderInfo> fetchOrderInfoAsync(SavedAccount savedAccount, HttpCallback<SavedAccount, OrderInfo> callback);

    WalletResult getWallet(WalletRequest request) throws ApiException, AppUtils;

    BalanceResult getBalance(BalanceRequest request) throws ApiException, AppUtils;

    TransferResult transfer(TransferRequest request) throws ApiException, AppUtils;

    HttpClient<NoticeResult> fetchNotice(NoticeRequest noticeApi, HttpCallback<NoticeRequest, NoticeResult> callback);

    HttpClient<BalanceResult> fetchBalance(BalanceRequest request, HttpCallback<BalanceRequest, BalanceResult> callback);

    ContactResult getContact(ContactRequest request) throws ApiException, AppUtils;

    HttpClient<FeedbackResult> fetchFeedback(FeedbackRequest request, HttpCallback<FeedbackRequest, FeedbackResult> callback);

    ReportResult getReport(ReportRequest request) throws ApiException, AppUtils;

    HttpClient<RecordResult> fetchRecord(RecordRequest request, HttpCallback<RecordRequest, RecordResult> callback);

    ConfigResult getConfig(ConfigRequest request) throws ApiException, AppUtils;

    TicketResult getTicket(TicketRequest request) throws ApiException, AppUtils;

    /**
     * Callback form of decode. The callback is typed with SignUtil as its request type, matching
     * the parameter declared as file.
     */
    HttpClient<ResultDecoder> decodeAsync(SignUtil file, HttpCallback<SignUtil, ResultDecoder> callback);

    /**
     * Blocking match of registerQueued. It is distinct from registerBlocking, which pairs with
     * register, even though all four registration methods take and return the same model types.
     */
    RegisterResult registerQueuedBlocking(RegisterRequest request) throws ApiException, AppUtils;

    HttpClient<BannerResult> fetchBanner(BannerRequest request, HttpCallback<BannerRequest, BannerResult> callback);

    /**
     * Blocking form of fetchRecord, sharing its RecordRequest and RecordResult types. Like the
     * other blocking calls, it declares both ApiException and AppUtils.
     */
    RecordResult getRecord(RecordRequest request) throws ApiException, AppUtils;
}

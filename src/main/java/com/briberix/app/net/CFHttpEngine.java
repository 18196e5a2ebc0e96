/*
 * Singleton entry point for the legacy form-POST API calls. Each public async method builds an
 * open or signed EngineRequest, adds its form fields and passes it, with an apiId and a Parser, to
 * start. start runs an EngineTask on the thread-pool executor. The task posts through HttpClient
 * off the main thread and parses the reply. It then saves the session after a successful login and
 * calls the listener. getMyCarList skips the task and does the same post and parse on the calling
 * thread.
 */
package com.briberix.app.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.briberix.app.CustomApplication;
import com.briberix.app.data.BaseData;
import com.briberix.app.data.DepartmentListData;
import com.briberix.app.data.EntData;
import com.briberix.app.data.MyCarListData;
import com.briberix.app.data.PersonalHomeFunctionListData;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.util.DebugFlag;

import java.io.IOException;

/**
 * 旧的异步接口。与 HttpClient 同样的传输（表单 POST、同样的基础参数和签名规则、同样的 JSON 回复），
 * 每个方法返回已经开始执行的 AsyncTask（调用者保存下来以便取消），结果在主线程交给 DataListener：
 * onReceivedData(apiId, object, errorId)
 * - errorId 1：网络不可用（IOException），object 为 null；
 * - errorId 0、object 为 null：服务器失败（HTTP 非 2xx 或回复无法解析）；
 * - 否则 object 是 data 包中对应类的 create(Bundle) 结果（Bundle 的 "response" 为原始回复）。
 * 被取消的任务不回调。
 *
 * 签名的请求只用基础签名 putCid()（"android1" + timeStamp + account），其余参数不参与签名。
 */
public class CFHttpEngine {

    /**
     * Log tag used with DebugFlag.logException by the engine and its tasks.
     */
    private static final String TAG = "CFHttpEngine";

    /**
     * Each task starts with ERROR_NONE, and only an IOException during the post switches it to
     * ERROR_NETWORK.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NETWORK = 1;

    /**
     * These ids are passed back in onReceivedData so that one listener can tell which call
     * finished. Each public async method uses exactly one of them.
     */
    public static final int API_PERSONAL_VALIDATION_CODE = 1;
    public static final int API_PERSONAL_REGISTER = 2;
    public static final int API_PERSONAL_BIND_ENTERPRISE = 3;
    public static final int API_PERSONAL_BIND_DEPARTMENT = 4;
    public static final int API_PERSONAL_LOGIN = 5;
    public static final int API_PERSONAL_HOME_PAGE = 6;
    public static final int API_ENTERPRISE_VALIDATION_CODE = 8;
    public static final int API_ENTERPRISE_REGISTER = 9;
    public static final int API_DEPARTMENT_LIST = 10;

    /**
     * Base hosts for the URLs below: login, the enterprise validation code and the department list
     * use HOST_SERVICE, and all the others use HOST.
     */
    private static final String HOST = "http://api.example/";
    private static final String HOST_SERVICE = "http://api.service.example/";

    private static final String URL_PERSONAL_VALIDATION_CODE = HOST + "User/Personal/getValidationCode.do";
    private static final String URL_PERSONAL_REGISTER = HOST + "User/Personal/phoneRegister.do";
    private static final String URL_PERSONAL_BIND_ENTERPRISE = HOST + "User/Personal/bindEnterprise.do";
    private static final String URL_PERSONAL_BIND_DEPARTMENT = HOST + "User/Personal/bindDepartment.do";
    private static final String URL_PERSONAL_LOGIN = HOST_SERVICE + "User/Personal/phoneLogin.do";
    private static final String URL_PERSONAL_HOME_PAGE = HOST + "User/Personal/getHomePage.do";
    private static final String URL_ENTERPRISE_VALIDATION_CODE = HOST_SERVICE + "Enterprise/Account/getValidationCode.do";
    private static final String URL_ENTERPRISE_REGISTER = HOST + "Enterprise/Account/register.do";
    private static final String URL_DEPARTMENT_LIST = HOST_SERVICE + "Enterprise/Manage/getDepartmentList.do";
    /**
     * This URL has no apiId because only the synchronous getMyCarList uses it.
     */
    private static final String URL_MY_CAR_LIST = HOST + "User/Car/getCarList.do";

    public interface DataListener {
        void onReceivedData(int apiId, Object object, int errorId);
    }

    /**
     * 把原始回复（Bundle 的 "response"）变成 data 包中的对象。
     */
    private interface Parser {
        /**
         * Implemented by method references to each data class's static create(Bundle), for example
         * BaseData::create.
         */
        Object create(Bundle bundle);
    }

    private static CFHttpEngine sInstance;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls still create a
     * single instance.
     */
    public static synchronized CFHttpEngine getInstance() {
        if (sInstance == null) {
            sInstance = new CFHttpEngine();
        }
        return sInstance;
    }

    private CFHttpEngine() {
    }

    // ---------------- 个人 ----------------

    /**
     * apiId 1，回复 BaseData。
     */
    public AsyncTask getPersonalValidationCode(String phone, DataListener listener) {
        // Open request: no account or signature is added.
        EngineRequest request = EngineRequest.open(URL_PERSONAL_VALIDATION_CODE);
        request.put("phone", phone);
        // Returns the already running task; the caller keeps it in order to cancel it.
        return start(API_PERSONAL_VALIDATION_CODE, request, BaseData::create, listener);
    }

    /**
     * apiId 2，回复 UserInfoData（userId、cid 等；保存会话由调用者负责）。
     */
    public AsyncTask personalPhoneRegister(Context context, String phone, String validationCode, String password,
                                           String name, DataListener listener) {
        EngineRequest request = EngineRequest.open(URL_PERSONAL_REGISTER);
        request.put("phone", phone);
        request.put("validationCode", validationCode);
        request.put("password", password);
        request.put("name", name);
        return start(API_PERSONAL_REGISTER, request, UserInfoData::create, listener);
    }

    /**
     * apiId 3（签名），回复 EntData（企业名称和部门列表）。
     */
    public AsyncTask personalBindEnterprise(String enterpriseCode, DataListener listener) {
        // Signed request; of its parameters, only the base signature from putCid is signed.
        EngineRequest request = EngineRequest.signed(URL_PERSONAL_BIND_ENTERPRISE);
        request.put("enterpriseCode", enterpriseCode);
        return start(API_PERSONAL_BIND_ENTERPRISE, request, EntData::create, listener);
    }

    /**
     * apiId 4（签名），回复 BaseData。
     */
    public AsyncTask personalBindDepartment(long departmentId, DataListener listener) {
        EngineRequest request = EngineRequest.signed(URL_PERSONAL_BIND_DEPARTMENT);
        request.put("departmentId", departmentId);
        return start(API_PERSONAL_BIND_DEPARTMENT, request, BaseData::create, listener);
    }

    /**
     * apiId 5，回复 UserInfoData。登录成功（1000）时在回调之前保存会话：
     * CustomApplication.saveUserId(userId) 和 saveCidKey(cid)。pushToken 为个推的 clientId。
     */
    public AsyncTask personalLogin(String phone, String password, DataListener listener) {
        EngineRequest request = EngineRequest.open(URL_PERSONAL_LOGIN);
        request.put("phone", phone);
        request.put("password", password);
        // pushToken falls back to an empty string if the push SDK throws, so login is still sent.
        request.put("pushToken", pushToken());
        // Saving the session for this apiId happens in EngineTask.onPostExecute, not here.
        return start(API_PERSONAL_LOGIN, request, UserInfoData::create, listener);
    }

    /**
     * apiId 6（签名），回复 PersonalHomeFunctionListData。
     */
    public AsyncTask getPersonHomePage(DataListener listener) {
        EngineRequest request = EngineRequest.signed(URL_PERSONAL_HOME_PAGE);
        return start(API_PERSONAL_HOME_PAGE, request, PersonalHomeFunctionListData::create, listener);
    }

    /**
     * 同步（在后台线程调用）（签名）：我的车辆列表。网络或服务器失败返回 null。
     */
    public MyCarListData getMyCarList(int page) {
        // This method blocks on the network, so it must not run on the main thread, where Android
        // rejects network calls.
        EngineRequest request = EngineRequest.signed(URL_MY_CAR_LIST);
        request.put("page", page);
        try {
            String response = post(request);
            // A null reply gives null. A RuntimeException from MyCarListData.create is not caught
            // here and reaches the caller, whereas EngineTask catches it.
            return response == null ? null : MyCarListData.create(toBundle(response));
        } catch (IOException e) {
            DebugFlag.logException(TAG, "getMyCarList: " + e);
            return null;
        }
    }

    // ---------------- 企业 ----------------

    /**
     * apiId 8，回复 BaseData。
     */
    public AsyncTask getEnterpriseValidationCode(String phone, DataListener listener) {
        EngineRequest request = EngineRequest.open(URL_ENTERPRISE_VALIDATION_CODE);
        request.put("phone", phone);
        return start(API_ENTERPRISE_VALIDATION_CODE, request, BaseData::create, listener);
    }

    /**
     * apiId 9，回复 UserInfoData（adminId、cid；保存会话由调用者负责）。
     */
    public AsyncTask enterpriseRegister(Context context, String companyName, String adminName, String address,
                                        double lon, double lat, String phone, String validationCode,
                                        String password, String inviteCode, DataListener listener) {
        EngineRequest request = EngineRequest.open(URL_ENTERPRISE_REGISTER);
        request.put("companyName", companyName);
        request.put("adminName", adminName);
        request.put("address", address);
        // Longitude and latitude are sent as two separate double fields.
        request.put("lon", lon);
        request.put("lat", lat);
        request.put("phone", phone);
        request.put("validationCode", validationCode);
        request.put("password", password);
        request.put("inviteCode", inviteCode);
        return start(API_ENTERPRISE_REGISTER, request, UserInfoData::create, listener);
    }

    /**
     * apiId 10（签名），回复 DepartmentListData。
     */
    public AsyncTask getDepartmentList(DataListener listener, int type) {
        EngineRequest request = EngineRequest.signed(URL_DEPARTMENT_LIST);
        request.put("type", type);
        return start(API_DEPARTMENT_LIST, request, DepartmentListData::create, listener);
    }

    // ---------------- 传输 ----------------

    private AsyncTask start(int apiId, EngineRequest request, Parser parser, DataListener listener) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets requests run in parallel instead of
        // queuing on AsyncTask's default serial executor.
        return new EngineTask(apiId, request, parser, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String post(EngineRequest request) throws IOException {
        // Uses the application context, so a request holds no Activity. A null return is treated
        // by callers as a server failure.
        return HttpClient.getInstance(CustomApplication.getInstance()).postForm(request.getUrl(), request.getParams());
    }

    private static Bundle toBundle(String response) {
        Bundle bundle = new Bundle();
        // Every parser, and MyCarListData.create, reads the raw reply from this one key.
        bundle.putString("response", response);
        return bundle;
    }

    private static String pushToken() {
        try {
            // Any RuntimeException from the push SDK yields an empty token instead of failing the
            // login request.
            return PushManager.getInstance().getClientid(CustomApplication.getInstance());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * One task per call. Its fields are fixed in the constructor, except errorId, which
     * doInBackground writes and onPostExecute reads.
     */
    private static class EngineTask extends AsyncTask<Void, Void, Object> {
        private final int apiId;
        private final EngineRequest request;
        private final Parser parser;
        private final DataListener listener;
        private int errorId = ERROR_NONE;

        EngineTask(int apiId, EngineRequest request, Parser parser, DataListener listener) {
            this.apiId = apiId;
            this.request = request;
            this.parser = parser;
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                String response = post(request);
                // A null reply from post returns null while errorId stays ERROR_NONE, which marks
                // a server failure.
                if (response == null) {
                    return null;
                }
                return parser.create(toBundle(response));
            } catch (IOException e) {
                DebugFlag.logException(TAG, "api " + apiId + ": " + e);
                // Only this branch marks a network failure; the result is still null.
                errorId = ERROR_NETWORK;
                return null;
            } catch (RuntimeException e) {
                // 回复格式不对（例如缺少字段）按服务器失败处理
                DebugFlag.logException(TAG, "api " + apiId + " parse: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object object) {
            // The instanceof check also rules out a null result, so a failed login saves nothing.
            if (apiId == API_PERSONAL_LOGIN && object instanceof UserInfoData) {
                UserInfoData data = (UserInfoData) object;
                // Only resultCode 1000 stores userId and cid, and this happens before the listener
                // runs, so the listener can use the stored session at once.
                if (data.getResultCode() == 1000) {
                    CustomApplication.getInstance().saveUserId(data.getUserId());
                    CustomApplication.getInstance().saveCidKey(data.getCid());
                }
            }
            // The listener may be null: the request still runs, and a login still saves the
            // session.
            if (listener != null) {
                listener.onReceivedData(apiId, object, errorId);
            }
        }
    }

    /**
     * 用 BaseRequest 的规则组装参数（基础参数、account、签名）。
     */
    private static class EngineRequest extends BaseRequest {
        private final String url;

        /**
         * Private, so instances come only from open or signed and always have their parameters
         * initialised.
         */
        private EngineRequest(String url) {
            this.url = url;
        }

        /**
         * 未登录的请求：clientType、version、timeStamp。
         */
        static EngineRequest open(String url) {
            EngineRequest request = new EngineRequest(url);
            request.init();
            return request;
        }

        /**
         * 已登录并签名的请求：再加 account 和 cid。
         */
        static EngineRequest signed(String url) {
            EngineRequest request = new EngineRequest(url);
            // initAccount runs before putCid because the signature built by putCid includes the
            // account.
            request.initAccount();
            request.putCid();
            return request;
        }

        /**
         * post reads this per-instance URL through getUrl.
         */
        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Class<?> getResponseClazz() {
            return null;
        }
    }
}

/*
 * Gathers the constants the IM client protocol shares: numeric request-type codes, notice-type
 * strings, message field keys, message types, send states, result codes, and a lookup that turns a
 * result code into Chinese error text. Everything sits in one internal object with nested objects.
 * Only StatusMapper holds state: a table filled once by its init block and then only read through
 * map.
 */
package com.youzan.mobile.zanim.internal

import android.util.SparseArray

internal object RemoteProtocol {

    val IM_SERVICE_TIMEOUT = 10000

    val TIMER_TASK_TIMEOUT = 15000 //定时任务15s发出

    /**
     * The comment above gives 15000 as 15 s, so on that scale this poll sleep is 5 s.
     */
    val TIMER_SLEEP_STAMPS = 5000  //轮询sleep

    val IM_ANDROID = "android"

    val IM_VERSION = 8

    val IM_TOKEN = "token"

    val IM_ENDPOINT = "endpoint"

    /**
     * The codes are neither sorted nor contiguous, and no two share a value, so check the whole
     * list when adding one.
     */
    const val REQ_TYPE_WEB_CONNECT = 0
    const val REQ_TYPE_HEARTBEAT = 1
    const val REQ_TYPE_GET_HISTORY_MESSAGE = 2   //历史消息
    const val REQ_TYPE_GET_CONVERSATION_LIST = 3  //会话列表
    const val REQ_TYPE_SEND_MESSAGE = 4   //发送消息
    const val REQ_TYPE_MESSAGE_MAKEUP = 5
    const val REQ_TYPE_CLOSE_SIGNAL = 6 //注销
    const val REQ_TYPE_RECEIVER_MSG = 11
    const val REQ_TYPE_GET_UNREAD_NUM = 12  //未读消息
    const val REQ_TYPE_AUTH = 7  //认证
    const val REQ_TYPE_CUSTOMER = 15 //访客接口
    const val REQ_TYPE_TIMEOUT = 8
    const val REQ_TYPE_GET_RECEPTION = 18  //查询接待状态
    const val REQ_TYPE_GET_NEXT_RECEIVER = 20  //获取下一个接待用户
    const val REQ_TYPE_REGISTER_PROCESS = 10  //注册进程
    const val REQ_TYPE_DELETE_CONVERSATION = 19
    const val REQ_TYPE_OFFLINE = 9 //下线
    const val REQ_TYPE_RECEIVE_CUSTOM = 22
    const val REQ_TYPE_GET_RECEIVE_CUSTOM_LIST = 23
    const val REQ_TYPE_SET_MAX_RECEIVE_COUNT = 25
    const val REQ_TYPE_INIT_RECEIVE_WHEN_LOGIN = 28
    const val REQ_TYPE_GET_HISTORY_RECEIVE_LIST = 33
    const val REQ_TYPE_FETCH_RECEPTION_LIST = 34
    const val REQ_TYPE_GET_CONVERSATIONID = 13
    const val REQ_TYPE_CLEAR_UNREAD = 14
    const val REQ_TYPE_QUIT_RECEIVE = 21
    const val REQ_TYPE_SET_WEB_OFFLINE = 35
    const val REQ_TYPE_GET_UNREAD_NUM_AND_LAST_MSGID = 41
    const val REQ_TYPE_BATCH_KICK_CUSTOMER = 59

    /**
     * The explicit Int type here matches the type the unannotated codes above already infer.
     */
    const val REQ_TYPE_RECEPTION_STATUS: Int = 47 //设置用户的服务状态

    const val REQ_TYPE_SET_ONLINE_STATUS: Int = 48 //设置用户在线与否状态

    const val REQ_TYPE_TRANSFER_CUSTOMER: Int = 49 //转接会话

    /**
     * Despite lacking the REQ_TYPE_ prefix, 44 is an Int code in the same numbering as the request
     * types and clashes with none of them.
     */
    const val INVITE_ADMIN: Int = 44

    @JvmStatic
    val NOTICE_TYPE_REDUCE_WAITING = "waitingReduced"
    @JvmStatic
    val NOTICE_TYPE_ADD_WAITING = "waitingAdded"
    @JvmStatic
    val NOTICE_TYPE_TRANSFER_CUSTOMER = "transfer"
    @JvmStatic
    val NOTICE_TYPE_MAX_RECEIVED_CHANGED = "maxReceiveChanged"
    @JvmStatic
    val NOTICE_TYPE_ONLINE_STATUS_CHANGED = "onlineStatusChanged"
    @JvmStatic
    val NOTICE_TYPE_ADMIN_INVITE = "entertain"
    @JvmStatic
    val NOTICE_TYPE_CLEAR_UNREAD = "cleanUnread"
    @JvmStatic
    val NOTICE_TYPE_ADMIN_LEAVE = "quitReception"

    /**
     * Key strings for message fields, kept in one place so writers and readers use identical
     * names.
     */
    object Param {
        val IM_SENDER_ID = "sender_id"
        val IM_SENDER_NICKNAME = "sender_nickname"
        val IM_SENDER_AVATAR = "sender_avatar"
        val IM_MSG_SOURCE = "source"
        val IM_MSG_TYPE = "msg_type"
        val IM_CONTENT = "content"
        val IM_MSG_ID = "msg_id"
        val IM_MSG_REQ_ID = "msg_req_id"
        val IM_IS_SELF = "is_self"
        val IM_CREATE_TIME = "create_time"
        val IM_CONVERSATION_ID = "conversation_id"
        val IM_OPERATE_TIME = "operate_time"
    }

    object MsgType {
        val TEXT = "text"
        val IMAGE = "image"
        val VOICE = "voice"
    }

    /**
     * Send states (-1, 1, -2) and server codes (0 to 4) overlap at the value 1, so a number is
     * meaningful only when its domain is known; client-defined codes start at 2001 to stay clear
     * of both.
     */
    object StatusCode {
        val IM_SENDING = -1  //发送中
        val IM_SEND_SUCCESS = 1  //发送成功
        val IM_SEND_FAILURE = -2  //发送失败

        /**
         * 服务端返回码
         * 0 -> 处理成功
         * 1 -> 处理失败
         *2 -> 入参错误
         * 3 -> 请求超时
         * 4 -> 用户状态丢失
         */

        val SERVER_CODE_REQUEST_SUCCESS = 0
        val SERVER_CODE_REQUEST_FAIL = 1
        val SERVER_CODE_PARAM_ERROR = 2
        val SERVER_CODE_REQUEST_TIMEOUT = 3
        val SERVER_CODE_USER_STATUS_ERROR = 4

        /*以下为客户端自定义返回码*/
        val CODE_NETWORK_DISCONNECT = 2001 //网络断开
        val CODE_REQUEST_TIMEOUT = 2002 //请求超时
        val CODE_PARAM_ERROR = 2003 //入参异常
        val CODE_JSON_DECODE_ERROR = 2004 //JSON解析错误
        val CODE_BODY_IS_NULL = 2005 //返回内容为空
        val CODE_SOCKET_DISCONNECT = 2006 //网络断开连接

        val CODE_IO_EXCEPTION = 2101 //读写IO异常
        val CODE_FILEUPLOAD_NOFILE = 2102
        val CODE_SOCKET_FAIL = 2901

        //小程序发送消息数限制
        val MINIPROGRAM_SEND_LIMIT = 8
    }

    object StatusMapper {
        /**
         * SparseArray maps int keys to values without boxing them.
         */
        private val sparseArray: SparseArray<String> = SparseArray()

        /**
         * SERVER_CODE_REQUEST_SUCCESS (0), the send states and the send limit get no entry, so map
         * returns null for them.
         */
        init {
            sparseArray.put(StatusCode.SERVER_CODE_REQUEST_FAIL, "请求失败！")
            sparseArray.put(StatusCode.SERVER_CODE_PARAM_ERROR, "入参错误！")
            sparseArray.put(StatusCode.SERVER_CODE_REQUEST_TIMEOUT, "请求超时！")
            sparseArray.put(StatusCode.SERVER_CODE_USER_STATUS_ERROR, "用户状态丢失！")

            sparseArray.put(StatusCode.CODE_NETWORK_DISCONNECT, "网络断开！")
            sparseArray.put(StatusCode.CODE_REQUEST_TIMEOUT, "本地请求超时！")
            sparseArray.put(StatusCode.CODE_PARAM_ERROR, "本地入参错误！")
            sparseArray.put(StatusCode.CODE_JSON_DECODE_ERROR, "JSON解析错误！")
            sparseArray.put(StatusCode.CODE_BODY_IS_NULL, "返回数据为空！")
            sparseArray.put(StatusCode.CODE_IO_EXCEPTION, "读写IO异常！")

            sparseArray.put(StatusCode.CODE_SOCKET_FAIL, "Socket连接失败！")
            sparseArray.put(StatusCode.CODE_SOCKET_DISCONNECT, "Socket连接被断开!")

            sparseArray.put(StatusCode.CODE_FILEUPLOAD_NOFILE, "文件上传时，文件为空!")
        }

        /**
         * Returns the text registered for the code, or null if none: map(2006) gives the
         * socket-disconnected text, while map(0) gives null, so callers must handle null.
         */
        fun map(status: Int): String? {
            return sparseArray.get(status)
        }
    }

}

/*
 * Builds the JSON response strings and ResponseVO objects that the API returns. The success, fail
 * and fails methods first pass the request's log record to WriteLogUtils. They then wrap its
 * "data" in {code, msg, sub_code, data}: code 0 for success, 2 for no data, 1 for failure. The
 * paged variants build the data from an IPage. error builds the same failure response without
 * logging, and the ok/respond family builds ResponseVO objects without touching the log.
 */
package cn.com.pribevel.common.util;

import cn.com.pribevel.common.constant.StatusCode;
import cn.com.pribevel.common.constant.SystemConstant;
import cn.com.pribevel.common.entity.vo.ResponseVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.util.Map;

/**
 * 返回结果处理类
 *
 */
public class ResultUtils<T> implements Serializable {
    private static final long serialVersionUID = 4558836530268167387L;

    /**
     * 成功结果
     * @param data
     * @return
     */
    public static String success(JSONObject data){
        // Marks the record as successful before it is written, so the log row records the result.
        data.put("operationResult", SystemConstant.OPERATION_RESULT_SUCCESS);
        WriteLogUtils.write(data);
        JSONObject responseData = new JSONObject();
        responseData.put("code", StatusCode.SUCCESS);
        responseData.put("msg","请求成功");
        responseData.put("sub_code", data.getString("sub_code"));
        // operationType must be present, or toLowerCase throws. Matching ignores case, so
        // "getUserList" takes this branch and "updateUser" returns data "".
        if(data.getString("operationType").toLowerCase().contains("list")
                || data.getString("operationType").toLowerCase().contains("get")) {
            //判断list是否存在
            if (data.getJSONObject("data") != null && data.getJSONObject("data").size() > 0){
                // Code 2 applies only when a "list" key exists and is empty; data without a "list"
                // key stays code 0.
                if (data.getJSONObject("data").getJSONArray("list") != null && data.getJSONObject("data").getJSONArray("list").size() <= 0){
                    responseData.put("msg","暂无数据");
                    responseData.put("code", StatusCode.NULL);
                }
            }
            else{
                // Missing or empty data becomes an empty object, so the client gets data {} with
                // code 2, never null.
                responseData.put("msg","暂无数据");
                responseData.put("code", StatusCode.NULL);
                data.put("data",new JSONObject());
            }

            responseData.put("data", data.getJSONObject("data"));
        }else{
            responseData.put("data", "");
        }
        // Dates are formatted as yyyy-MM-dd HH:mm:ss. Turning off circular-reference detection
        // writes repeated objects out in full instead of as $ref pointers. Null values are written
        // too, so every answer carries code, msg, sub_code and data.
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 物理分页，成功结果
     * @param data
     * @param iPage
     * @return
     */
    public static String success(JSONObject data, IPage iPage){
        data.put("operationResult", SystemConstant.OPERATION_RESULT_SUCCESS);
        WriteLogUtils.write(data);
        JSONObject responseData = new JSONObject();
        JSONObject pageData =new JSONObject();
        pageData.put("_totalPage",iPage.getPages());
        pageData.put("_total",iPage.getTotal());
        pageData.put("_pageNo",iPage.getCurrent());
        pageData.put("_pageSize",iPage.getSize());
        // Records go through a JSON round trip so the list uses fastjson's serialised form of each
        // entity.
        pageData.put("list", JSONArray.parseArray(JSON.toJSONString(iPage.getRecords())));
        // Code depends only on whether the current page has records: an empty page gives code 2
        // even when _total is above zero.
        if(iPage.getRecords()!= null && iPage.getRecords().size() > 0){
            responseData.put("code", StatusCode.SUCCESS);
            responseData.put("msg","请求成功");
        }else{
            responseData.put("code", StatusCode.NULL);
            responseData.put("msg","暂无数据");
        }
        responseData.put("sub_code", data.getString("sub_code"));
        responseData.put("data", pageData);
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 物理分页，成功结果
     * @param pageData
     * @param data
     * @param iPage
     * @return
     */
    public static String success(JSONObject pageData , JSONObject data, IPage iPage){
        data.put("operationResult", SystemConstant.OPERATION_RESULT_SUCCESS);
        WriteLogUtils.write(data);
        JSONObject responseData = new JSONObject();
        // Writes into the caller's pageData, so the caller can add extra fields; any existing keys
        // with these paging names are overwritten.
        pageData.put("_totalPage",iPage.getPages());
        pageData.put("_total",iPage.getTotal());
        pageData.put("_pageNo",iPage.getCurrent());
        pageData.put("_pageSize",iPage.getSize());
        pageData.put("list", JSONArray.parseArray(JSON.toJSONString(iPage.getRecords())));
        if(iPage.getRecords()!= null && iPage.getRecords().size() > 0){
            responseData.put("code", StatusCode.SUCCESS);
            responseData.put("msg","请求成功");
        }else{
            responseData.put("code", StatusCode.NULL);
            responseData.put("msg","暂无数据");
        }
        responseData.put("sub_code", data.getString("sub_code"));
        responseData.put("data", pageData);
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 失败结果
     * @param data
     * @return
     */
    public static String fail(JSONObject data){
        // Unlike success, it logs the record without setting operationResult first.
        WriteLogUtils.write(data);
        JSONObject responseData = new JSONObject();
        responseData.put("code", StatusCode.FAIL);
        responseData.put("msg","请求失败");
        responseData.put("sub_code", data.getString("sub_code"));
        responseData.put("data", data.getJSONObject("data"));
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }


    public static String fails(JSONObject data){
        WriteLogUtils.write(data);
        JSONObject responseData = new JSONObject();
        responseData.put("code", StatusCode.FAIL);
        JSONObject dataError = data.getJSONObject("data_error");
        String msg="请求失败";

        //提取第一条数据错误信息加入响应消息中
        if (dataError != null && dataError.size() > 0){
            for (Map.Entry<String, Object> entry : dataError.entrySet()) {
                 msg = (String) entry.getValue();
                 break;
            }
        }

        responseData.put("msg",msg );
        responseData.put("sub_code", data.getString("sub_code"));
        responseData.put("data", data.getJSONObject("data"));
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 不记录日志的失败处理
     * @return
     */
    public static String error(JSONObject data){
        // Builds the same failure response as fail but skips WriteLogUtils.
        JSONObject responseData = new JSONObject();
        responseData.put("code", StatusCode.FAIL);
        responseData.put("msg","请求失败");
        responseData.put("sub_code", data.getString("sub_code"));
        responseData.put("data", data.getJSONObject("data"));
        return JSONObject.toJSONStringWithDateFormat(responseData, "yyyy-MM-dd HH:mm:ss", SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
    }



    /***************以下方法返回 ResponseVO***************/
    /**
     * 成功
     * @param data
     * @return
     */

    public static <T> ResponseVO<T> ok(T data){
        // sub_code is always the empty string in the ok and unSuccess responses.
        return respond(data, StatusCode.SUCCESS,"","请求成功");
    }
    /**
     * 成功
     * @return
     */
    public static <T> ResponseVO<T> ok(){
        return respond(null, StatusCode.SUCCESS, "","请求成功");
    }


    /**
     * 返回失败结果，提供msg
     * @param msg
     * @return
     */
    public static <T>ResponseVO<T> unSuccess(String msg){
        // Code 1 matches the failure code used by the String-returning methods.
        return respond(null, StatusCode.FAIL, "", msg);
    }

    /**
     * 返回自定义响应结果
     *
     * @param code
     * @param msg
     * @return
     */
    public static <T>ResponseVO<T> respond(Integer code, String msg){
        return respond(null, code, "", msg);
    }

    /**
     * 返回自定义响应结果
     *
     * @param data
     * @param code
     * @param subCode
     * @param msg
     * @return
     */
    public static <T>ResponseVO<T> respond(T data, Integer code, String subCode, String msg) {
        // Every ResponseVO helper ends here, so the other overloads only choose the arguments.
        ResponseVO<T> responseVO = new ResponseVO<>();
        responseVO.setData(data);
        responseVO.setCode(code);
        responseVO.setSub_code(subCode);
        responseVO.setMsg(msg);
        return responseVO;
    }

}

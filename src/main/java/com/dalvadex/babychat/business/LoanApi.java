/*
 * Wraps the loan server actions. Each static method builds a Request for one action, adds its
 * fields as parameters, and posts it asynchronously on the caller's client. The reply goes to the
 * handler bavp produces for a request code and a model class. Most calls are keyed by a loan id,
 * lid; the front-page, list and pay-done calls are not. Image data is sent as streams wrapped
 * around the caller's byte arrays.
 */
package com.dalvadex.babychat.business;

import com.dalvadex.babychat.model.ApplyLoan;
import com.dalvadex.babychat.model.ApplyLoanInfo;
import com.dalvadex.babychat.model.Loan;
import com.dalvadex.babychat.model.LoanPre;
import com.dalvadex.babychat.model.OrderResponse;
import com.dalvadex.babychat.network.BabyAsyncHttpResponseHandler;
import com.dalvadex.babychat.network.Coder;
import com.dalvadex.babychat.network.Request;
import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayInputStream;

public class LoanApi {

	/**
	 * 回调地址
	 * */
	public static void loadPayDone(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp,String orderNo) {
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"LoanPayDone");
		request.addParameter("orderNo", orderNo);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.PAY_DONE,
						null));
	}
	
	/**
	 * 贷款首页信息
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void getLoanPre(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp) {
		// No parameters beyond the action name; the reply is parsed as LoanPre.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"getLoanPre");
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.GET_LOAN_PRE,
						LoanPre.class));
	}

	/**
	 * 获取贷款详情(失败)
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void getLoadDoneDetail(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String lid) {
		// Shares Coder.GET_LOAN_DETAIL with getLoadDetail but calls the getLoanById action and
		// parses a Loan, so a handler serving both cannot tell them apart by code alone.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"getLoanById");
		request.addParameter("lid", lid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.GET_LOAN_DETAIL,
						Loan.class));
	}

	/**
	 * 获取贷款详情(进行中)
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void getLoadDetail(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String lid) {
		// Same code as getLoadDoneDetail, but uses the getApplyLoanById action and parses an
		// ApplyLoan model.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"getApplyLoanById");
		request.addParameter("lid", lid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.GET_LOAN_DETAIL,
						ApplyLoan.class));
	}

	/**
	 * 创建贷款订单
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 * @param lid
	 * @param type
	 */
	public static void createOrder(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String lid, int type) {
		// type is sent as its decimal string, so 3 becomes "3"; the reply is parsed as
		// OrderResponse.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"CommitLoanOrder");
		request.addParameter("lid", lid);
		request.addParameter("type", "" + type);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.COMMIT_ORDER,
						OrderResponse.class));
	}
	/**
	 * 获取预先提供的信息
	 * 
	 * @param asyncHttpClient
	 * @param bavp
	 * @param lid
	 */
	public static void getApplyLoanInfo(AsyncHttpClient asyncHttpClient,
			BabyAsyncHttpResponseHandler bavp, String lid) {
		// lid selects the application whose pre-filled data comes back as ApplyLoanInfo.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"getApplyLoanInfo");
		request.addParameter("lid", lid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(Coder.GETAPPLYLOANINFO,
						ApplyLoanInfo.class));
	}
	/**
	 * 确认贷款信息
	 * @param lid用户申请贷款id
	 * @param money用户贷款金额
	 * @param stage贷款分期数
	 * @param trueName真实姓名
	 * @param icard身份证号
	 * @param verifyCode验证码
	 * @param tel联系方式
	 * @param email邮箱
	 * @param address地址
	 * @param addrIds
	 * @param aliNo支付宝号
	 * @param img0
	 * @param img1
	 * @param img2
	 * @param img3
	 * @param img4
	 * @param name0联系人姓名
	 * @param relation0联系人关系id
	 * @param phone0联系人电话
	 * @param name1联系人姓名
	 * @param relation1联系人关系id
	 * @param phone1联系人电话
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void commitLoan(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,
			String lid,String money,
			String stage,String trueName,String icard,String verifyCode,String tel,String email,String address,
			String addrIds,String aliNo,byte[] img0,byte[] img1,byte[] img2,byte[] img3,byte[] img4,
			String name0,String relation0,String phone0,
			String name1,String relation1,String phone1){
		// Every text field is added as given. Each image is attached only when its byte array is
		// non-null, so any subset of img0 to img4 may be left out.
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"commitLoan");
		request.addParameter("lid", lid);
		request.addParameter("money", money);
		request.addParameter("stage", stage);
		request.addParameter("trueName", trueName);
		request.addParameter("icard", icard);
		request.addParameter("verifyCode", verifyCode);
		request.addParameter("tel", tel);
		request.addParameter("email", email);
		request.addParameter("address", address);
		request.addParameter("addrIds", addrIds);
		request.addParameter("aliNo", aliNo);
		if(img0 != null){
			// ByteArrayInputStream reads the caller's array directly rather than copying it.
			request.addParameter("img0", new ByteArrayInputStream(img0));
		}
		if(img1 != null){
			request.addParameter("img1", new ByteArrayInputStream(img1));
		}
		if(img2 != null){
			request.addParameter("img2", new ByteArrayInputStream(img2));
		}
		if(img3 != null){
			request.addParameter("img3", new ByteArrayInputStream(img3));
		}
		if(img4 != null){
			request.addParameter("img4", new ByteArrayInputStream(img4));
		}
		// Two contacts, index 0 and index 1, are always sent, each with a name, a relation id and
		// a phone.
		request.addParameter("name0", name0);
		request.addParameter("relation0", relation0);
		request.addParameter("phone0", phone0);
		request.addParameter("name1", name1);
		request.addParameter("relation1", relation1);
		request.addParameter("phone1", phone1);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp.getHandler(
				Coder.COMMITLOAN,
						ApplyLoan.class));
	}
	
	/**
	 * 获取用户正在提交贷款信息列表
	 * @param asyncHttpClient
	 * @param bavp
	 * @param pageTag
	 */
	public static void getLoanList(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,String pageTag){
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"getLoanList");
		request.addParameter("pageTag", pageTag);
		// pageSize is fixed at 10, so callers choose only the page tag.
		request.addParameter("pageSize", "10");
		// The request code is the literal 5119 rather than a Coder constant, so renumbering Coder
		// does not change it.
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(5119,
						Loan.class));
	}
	
	/**
	 * 用户确定贷款信息
	 * @param lid贷款ID
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void sureLoan(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,String lid){
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"sureLoan");
		// Sends only lid and passes no model class, like the pay-done and payment-proof calls.
		request.addParameter("lid", lid);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.SURELOAN,
						null));
	}
	
	/**
	 * 上传支付凭证
	 * @param lid 贷款ID
	 * @param img
	 * @param mark 备注
	 * @param type
	 * @param asyncHttpClient
	 * @param bavp
	 */
	public static void commitLoanPay(AsyncHttpClient asyncHttpClient,BabyAsyncHttpResponseHandler bavp,String lid,byte[] img,String mark,String type){
		Request request = Request.createRequest("http://pay.shop.example/Appapi/",
				"commitLoanPay");
		request.addParameter("lid", lid);
		// Unlike in commitLoan, img is wrapped without a null check, and new
		// ByteArrayInputStream(null) throws NullPointerException, so callers must pass image
		// bytes.
		request.addParameter("img", new ByteArrayInputStream(img));
		request.addParameter("mark", mark);
		request.addParameter("type", type);
		asyncHttpClient.post(request.getUrl(), request.getRequestParams(), bavp
				.getHandler(
						Coder.COMMITLOANPAY,
						null));
	}
}

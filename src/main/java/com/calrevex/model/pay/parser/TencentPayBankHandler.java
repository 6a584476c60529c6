package com.calrevex.model.pay.parser;

import com.calrevex.model.Feed;
import com.calrevex.model.parser.CalrevexSAXHandler;
import com.calrevex.model.pay.Bank;
import com.calrevex.model.pay.TencentPayBankType;
import com.calrevex.model.pay.TencentPayBankTypeFeed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import unnamed.StringUtils;

/**
 * 财付通快捷支付银行
 */
public class TencentPayBankHandler extends CalrevexSAXHandler {
	private TencentPayBankTypeFeed payBankTypeFeed;
	private TencentPayBankType payBankType;
	private List<Bank> banks;
	private Bank bank;
	private StringBuffer sb;
	/**
	 * Records which text-bearing element is open. The values only need to differ from each other
	 * and from 0, which means "ignore".
	 */
	private int curState = 0;
	private final int TYPE_VAL = 2;
	private final int CODE = 5;
	private final int NAME = 6;
	
	@Override
	public Feed getFeed() {
		return payBankTypeFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		payBankTypeFeed = new TencentPayBankTypeFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Text may arrive in several characters() calls, so the buffer is reset at every start tag
		// and read whole at the end tag.
		sb = new StringBuffer();
		if("cardtype".equals(localName)){
			payBankType = new TencentPayBankType();
		}else if("typeval".equals(localName)){
			curState = TYPE_VAL;
		}else if("banks".equals(localName)){
			banks = new ArrayList<Bank>();
		}else if("bank".equals(localName)){
			bank = new Bank();
		}else if("code".equals(localName)){
			curState = CODE;
		}else if("name".equals(localName)){
			curState = NAME;
		}else{
			curState = 0;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		sb.append(value);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Containers are closed before the state switch runs. Because banks closes inside
		// cardtype, the list is attached to the type before the type is added to the feed.
		if("cardtype".equalsIgnoreCase(localName)){
			payBankTypeFeed.addTencentPayBankType(payBankType);
		}else if("banks".equalsIgnoreCase(localName)){
			payBankType.setBanks(banks);
		}else if("bank".equalsIgnoreCase(localName)){
			banks.add(bank);
		}
		// The state is cleared only by the next start tag of another element. Enclosing end tags
		// after a leaf therefore write the same field again from that leaf's buffer plus
		// whitespace, and trimming keeps the value unchanged.
		switch (curState) {
		case TYPE_VAL:
			payBankType.setTypeval(StringUtils.trim(sb.toString()));
			break;
		case CODE:
			bank.code = StringUtils.trim(sb.toString());
			break;
		case NAME:
			bank.name = StringUtils.trim(sb.toString());
			break;
		
		default:
			curState = 0;
			break;
		}
	}
}

package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds the pay methods offered for an order, excluding any "gewaPay" entry passed through
 * addItem, which only sets hasBalancePay.
 */
public class PayMethodFeed extends Feed{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8613951855695437058L;
	private List<PayMethod> payMethodList;
    private int payMethodCount; 
    public boolean hasBalancePay;
    
	public PayMethodFeed(List<PayMethod> payMethodList) {
		// If a patch is installed for this method, PatchProxy runs it instead, and none of the
		// field defaults below are set.
		if (PatchProxy.isSupport(new Object[]{payMethodList}, this, changeQuickRedirect, false, "b0396d4c75225245d949348d7834d57f", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{payMethodList}, this, changeQuickRedirect, false, "b0396d4c75225245d949348d7834d57f", new Class[]{List.class}, Void.TYPE);
			return;
		}
        this.payMethodCount = 0;
        this.hasBalancePay = false;
        this.discountNumber = 0;
        this.canUsePointPay = false;
        // The list starts empty, so addPaythodList and addItem can append without a null check.
        this.payMethodList = new Vector<PayMethod>(0);
        addPaythodList(payMethodList);
    }
	
	public PayMethodFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1011e5bdd52bb53eb1493c8dcdce1f22", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1011e5bdd52bb53eb1493c8dcdce1f22", new Class[0], Void.TYPE);
			return;
		}
        this.payMethodCount = 0;
        this.hasBalancePay = false;
        this.discountNumber = 0;
        this.canUsePointPay = false;
        this.payMethodList = new Vector<PayMethod>(0);
    }
	
	/**
	 * Appends every entry as given. Unlike addItem, this neither filters "gewaPay" nor marks a
	 * recommended item. A null list throws.
	 */
	public void addPaythodList(List<PayMethod> payMethodList){
		if (PatchProxy.isSupport(new Object[]{payMethodList}, this, changeQuickRedirect, false, "00d705e35da6c1d4f8d20d5bec451ef8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{payMethodList}, this, changeQuickRedirect, false, "00d705e35da6c1d4f8d20d5bec451ef8", new Class[]{List.class}, Void.TYPE);
			return;
		}
		this.payMethodList.addAll(payMethodList);
        // The count becomes the size of this argument alone, not the list total. For example, 2
        // stored items plus a list of 3 gives a count of 3.
        this.payMethodCount = payMethodList.size();
	}
	
	public void addItem(PayMethod item)
    {
		if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "80dc5d91f16650256d175099eeb6a901", 4611686018427387904L, new Class[]{PayMethod.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "80dc5d91f16650256d175099eeb6a901", new Class[]{PayMethod.class}, Void.TYPE);
			return;
		}
        // The first item offered while the count is 0 is marked recommended. A "gewaPay" item is
        // not stored and leaves the count at 0, so the item after it is marked as well.
        if(this.payMethodCount == 0) item.setRecomand(true);
        // This is a substring match on the alias, and a null alias throws.
        if (item.getPayAlias().contains("gewaPay")) this.hasBalancePay = true; 
        else {
        	payMethodList.add(item);
        	payMethodCount++;
        }
    }

	public List<PayMethod> getPayMethodList() {
		return payMethodList;
	}
	
    public int getPayMethodCount()
    {
        return this.payMethodCount;
    }
    
    public String alimember;
    public int totalAmout;
    public boolean iconflag;
    public String status;
    public int pointvalue;
    public boolean canUsePointPay;
    public int due;
    public int discountAmount;
    public int discountNumber;
    public String tradeNo;

    public boolean isAliMember(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e70863425d392fe32b7073237049fa20", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e70863425d392fe32b7073237049fa20", new Class[0], Boolean.TYPE);
		}
	    boolean flag = false;
	    // Only the exact value "1" counts. Null, blank or any other value gives false.
	    if(StringUtils2.isNotBlank(alimember) && "1".equals(alimember)) flag = true;
	    return flag;
    }
    
    /**
     * Builds a new list on each call, keeping the stored order. Changes to the result do not touch
     * payMethodList.
     */
    public List<PayMethod> getPaymethodSupportBalancePay(){
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ab8b5dc2338ad7bbd63c50a9e4716e5", 4611686018427387904L, new Class[0], List.class)) {
			return (List<PayMethod>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ab8b5dc2338ad7bbd63c50a9e4716e5", new Class[0], List.class);
		}
    	List<PayMethod> items = new ArrayList<PayMethod>();
		for(int i=0;i<payMethodList.size();i++){
			PayMethod method = payMethodList.get(i);
			if(method.isSupportBalance()){
				items.add(method);
			}
		}
		return items;
	}
}

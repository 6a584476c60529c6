package com.zalnovan.show;

import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * The order is Serializable and holds inner classes and a ticket list, so YPShowTicketsBean and
 * every nested type must stay serializable too.
 */
public class YPShowOrder extends YPResponse implements UnProguardable, Serializable {

    private int tickets_num;
    private int tickets_size;
    private int time_left;

    /**
     * 总金额
     */
    private int total_amount;

    /**
     * 真实支付金额
     */
    private int real_amount;

    /**
     * 应付金额
     */
    private int should_amount;
    private String id;
    private String business_id;
    private String display_stn;

    private int payment_status;

    /**
     * payment_status, status and display_status are separate ints; setting one never updates the
     * others.
     */
    private int status;
    /**
     * 下单时间
     */
    private String created;

    /**
     * 支付渠道
     */
    private String payment_type;

    /**
     * 支付时间
     */
    private String payment_time;
    private int display_status;
    private String order_code;
    private String qr_code;

    private int vcard_pay;


    /**
     * 折扣信息
     */
    public Discound discount;

    /**
     * A non-static inner class: each Discound holds a reference to its YPShowOrder, so serializing
     * it also writes the whole order.
     */
    public class Discound implements UnProguardable, Serializable {
        public Bounus bonus;
        public VCard vcard;
        public PointCard pcard;

    }

    public class VCard implements UnProguardable, Serializable {
        public String card_no;
        public int use_amount;
        public int lft_value;
    }

    /**
     * Like VCard, an instance keeps its enclosing order, and serializing it writes that order too.
     */
    public class PointCard implements UnProguardable, Serializable {
        public String card_no;
        public int use_amount;
        public int usable_amount;
    }

    /**
     * price is a long while every other amount in this order is an int, so take care when
     * combining them.
     */
    public class Bounus implements UnProguardable, Serializable {
        public String name;
        public long price;
    }


    /**
     * 门票
     */
    private List<YPShowTicketsBean> tickets;

    public int getVcard_pay() {
        return vcard_pay;
    }

    /**
     * True only for exactly 1; 0, a negative or any other value reads as false.
     */
    public boolean isPayVCard(){
        return vcard_pay == 1;
    }

    public void setVcard_pay(int vcard_pay) {
        this.vcard_pay = vcard_pay;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getDisplay_status() {
        return display_status;
    }

    public void setDisplay_status(int display_status) {
        this.display_status = display_status;
    }

    public String getDisplay_stn() {
        return display_stn;
    }

    public void setDisplay_stn(String display_stn) {
        this.display_stn = display_stn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(int real_amount) {
        this.real_amount = real_amount;
    }

    public int getShould_amount() {
        return should_amount;
    }

    public void setShould_amount(int should_amount) {
        this.should_amount = should_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTickets_num() {
        return tickets_num;
    }

    public void setTickets_num(int tickets_num) {
        this.tickets_num = tickets_num;
    }

    public int getTickets_size() {
        return tickets_size;
    }

    public void setTickets_size(int tickets_size) {
        this.tickets_size = tickets_size;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order.
     */
    public List<YPShowTicketsBean> getTickets() {
        return tickets;
    }

    public void setTickets(List<YPShowTicketsBean> tickets) {
        this.tickets = tickets;
    }

}

package com.calrevex.model;

public class WechatCard extends Feed {
    /**
     * Keep this fixed so that serialized cards stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    //the code of the card to be added
    public String code;

    //the id of the card
    public String card_id;

    //chinese name of the cinema
    public String ticket_class;

    //the screen which will be played in
    public String screening_room;


    //the time when the movie will be played
    public String show_time;//格式为yyyy-MM-dd HH:mm:ss

    //an extra short sentence.
    public String duration;

    //the seat number of the ticket
    public String seat_number;

    public String cardExtMsg;

}

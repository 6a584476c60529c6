package com.zalnovan.cinema.network;

import com.zalnovan.cinema.model.YPMovieSchedule;
import com.zalnovan.net.YPResponse;

import java.util.List;

/**
 * Response wrapper whose payload in data is a schedule list.
 */
public class YPCinemaScheduleResponse extends YPResponse {
    public List<YPMovieSchedule> data;
}

package com.calrevex.main.fragment;

/**
 * Receives a message string and the page_name it belongs to.
 */
public interface IUmengCollector {
    void umentAnalysis(String msg, String page_name);
}

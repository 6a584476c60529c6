package com.calrevex.model.parser;

public class DomParser {
}

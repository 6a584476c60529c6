package com.drarevel.android.data.search.vertical;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VerticalSearchExtpTest {

    /** The search of all types (-1) asks for movies, actors, cinemas and news, and no type -1. */
    @Test
    public void allTypesSendOnlyTheFourTypes() {
        VerticalSearchRepository.VerticalSearchExtp extp = new VerticalSearchRepository.VerticalSearchExtp();
        extp.searchType = -1;
        assertEquals("[{\"type\":1},{\"type\":2},{\"type\":0},{\"subtypes\":[0],\"type\":4}]", extp.toStypeJson());
    }
}

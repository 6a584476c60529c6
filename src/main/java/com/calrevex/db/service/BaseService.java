package com.calrevex.db.service;

import java.util.List;

/**
 * Common storage operations for the local database services, keyed by integer id.
 */
public interface BaseService<T> {

    void save(T t);
    void update(T t);
    void delete(Integer movieid);
    T find(Integer id);
    int getCount();
    List<T> getData(long offset, long limit, String sortColumn);
    List<T> getAllData();
}

/*
 * Holds lists of City under single-letter fields in lower and upper case, each a List of City.
 * Every field starts null and stays null unless it is set, so readers must check each field before
 * use. The class declares no methods, so the fields are read and written directly.
 */
package com.calrevex.model;

import java.util.List;

import java.io.Serializable;

public class YPCityList implements Serializable {

    public List<City> a;
    public List<City> b;
    public List<City> c;
    public List<City> d;
    public List<City> f;
    public List<City> g;
    public List<City> h;
    public List<City> j;
    public List<City> k;
    public List<City> l;
    public List<City> m;
    public List<City> n;
    public List<City> p;
    public List<City> q;
    public List<City> s;
    public List<City> t;
    public List<City> w;
    public List<City> x;
    public List<City> y;
    public List<City> z;
    public List<City> v;
    public List<City> A;
    public List<City> B;
    public List<City> C;
    public List<City> D;
    public List<City> E;
    public List<City> F;
    public List<City> G;
    public List<City> H;
    public List<City> J;
    public List<City> K;
    public List<City> L;
    public List<City> M;
    public List<City> N;
    public List<City> P;
    public List<City> Q;
    public List<City> R;
    public List<City> S;
    public List<City> T;
    public List<City> W;
    public List<City> X;
    public List<City> Y;
    public List<City> Z;
}

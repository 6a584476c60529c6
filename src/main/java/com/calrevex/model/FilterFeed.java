package com.calrevex.model;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class FilterFeed extends Feed implements CommonModel{
	public static final String ALL_TYPE = "全部";
	public static final String ALL_ID_REGION = "all_region";
	public static final String ALL_ID_CHARACTER = "all_character";
	public static final String ALL_ID_BRAND = "all_brand";
	private static final String ALL_ID_SERVES = "all_serves";

	public Area allArea;
	public Special allSpecial;
	public Service allService;

	public CinemaFilter list;

	/**
	 * Prebuilt "全部" (all) options, one each for area, special and service.
	 */
	public FilterFeed()
	{
		allArea = new Area(ALL_TYPE, ALL_ID_REGION);
		// Special takes type first, so the id goes before the label here, the reverse of Area and
		// Service.
		allSpecial = new Special(ALL_ID_CHARACTER, ALL_TYPE);
		allService = new Service(ALL_TYPE, ALL_ID_SERVES);
	}

	/**
	 * Inner, not static, so each instance holds a reference to its FilterFeed.
	 */
	public class Area implements UnProguardable
	{
		public String area_name;
		public String area_id;
		public Area(String area_name,String area_id)
		{
			this.area_name = area_name;
			this.area_id = area_id;
		}
	}

	public class Special implements UnProguardable
	{
		public  String type;
		public String text;
		public Special(String type,String text)
		{
			this.type = type;
			this.text = text;
		}
	}

	public class Service implements UnProguardable
	{
		public String name;
		public String value;
		public Service(String name,String value)
		{
			this.name = name;
			this.value = value;
		}

	}

	@Override
	public void afterAnalyze() {
	}

	public class CinemaFilter{
		public int cinema_movie_count;
		public int cinema_count;
		public List<String> show;
		public List<Special> special;
		public List<Area> area;
		public List<Service> servs;
		public List<String> brand;
	}

}

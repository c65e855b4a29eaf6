package com.example.zyh.sxymiaocai.ui.entity;

/** Same shape as the province list, so one adapter row type serves both. */
public class CityListEntity extends ProvinceListEntity {
}

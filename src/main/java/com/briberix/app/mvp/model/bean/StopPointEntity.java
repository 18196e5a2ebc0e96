/*
 * Entity stored by ObjectBox for one stop point, with coordinates, an address and two times kept
 * as strings.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 停留点
 */
@Entity
public class StopPointEntity {

    @Id
    public long id;

    public double Longitude;
    public double Latitude;
    public String Address;
    /**
     * 记录停留点的时间
     */
    public String StartTime;
    /**
     * 停留时长
     */
    public String SuspendedTime;
}

/*
 * One stored location sample: coordinates, locatetime, location text, speed and accuracy, keyed by
 * the id set on put.
 */
package com.briberix.app.mvp.model.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class LocationEntity {
    @Id
    public long id;
    public double latitude;//lat
    public double longitude;//lon
    public long locatetime;
    public String location;
    public float speed;//速度    单位m/s
    public float accuracy;//精度
}

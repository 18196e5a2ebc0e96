/*
 * A plain holder for one history row: four strings with getters and setters, no parsing and no
 * checks, so each field stays null until its setter is called, and any string, including an empty
 * one, is stored as given.
 */
package com.briberix.app.data;

import java.io.Serializable;

/**
 * One past trip as the history list shows it: plate number, time, start and destination.
 */
public class PersonalHistoryTravelData implements Serializable {

    private String carNumber;
    private String time;
    private String departure;
    private String destination;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}

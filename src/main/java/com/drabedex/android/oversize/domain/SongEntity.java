/*
 * Serializable holder for one song's id, name, age id, small and big MP4 and preview URLs and a
 * star value, reached only through plain getters and setters.
 */
package com.drabedex.android.oversize.domain;

import java.io.Serializable;

/**
 * 封装歌曲的JavaBean
 *
 */
public class SongEntity implements Serializable {
    /**
     * Starts at -1 until setSongId is called, so an unset id differs from any id of 0 or more.
     */
    private int songId = -1;
    /**
     * The accessors expose this field as songName, but default Java serialization keys on the
     * field name, so renaming the field changes the serialized form.
     */
    private String asongName;
    private int ageId;
    private String mp4UrlSmall;
    private String mp4UrlBig;
    private String preUrlBig;
    private String preUrlSmall;
    private String star;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return asongName;
    }

    public void setSongName(String songName) {
        this.asongName = songName;
    }

    public int getAgeId() {
        return ageId;
    }

    public void setAgeId(int ageId) {
        this.ageId = ageId;
    }

    public String getMp4UrlSmall() {
        return mp4UrlSmall;
    }

    public void setMp4UrlSmall(String mp4UrlSmall) {
        this.mp4UrlSmall = mp4UrlSmall;
    }

    public String getMp4UrlBig() {
        return mp4UrlBig;
    }

    public void setMp4UrlBig(String mp4UrlBig) {
        this.mp4UrlBig = mp4UrlBig;
    }

    public String getPreUrlBig() {
        return preUrlBig;
    }

    public void setPreUrlBig(String preUrlBig) {
        this.preUrlBig = preUrlBig;
    }

    public String getPreUrlSmall() {
        return preUrlSmall;
    }

    public void setPreUrlSmall(String preUrlSmall) {
        this.preUrlSmall = preUrlSmall;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

}

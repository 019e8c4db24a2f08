/*
 * Holds one row of a top-scorers list: an id, the player's name, a club logo string and an integer
 * goal count, all set together by the constructor and changeable later through setters.
 */
package com.obrera.worldcup.objects;

public class TopScoreObj {
    private int idTop;
    private String player, logoClub;
    /**
     * Kept as an int, unlike the string scores used for matches.
     */
    private int score;

    public TopScoreObj(int idTop, String player, String logoClub, int score) {
        this.idTop = idTop;
        this.player = player;
        this.logoClub = logoClub;
        this.score = score;
    }

    public int getIdTop() {
        return idTop;
    }

    public void setIdTop(int idTop) {
        this.idTop = idTop;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getLogoClub() {
        return logoClub;
    }

    public void setLogoClub(String logoClub) {
        this.logoClub = logoClub;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

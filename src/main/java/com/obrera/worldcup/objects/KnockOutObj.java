/*
 * Holds one knockout tie: the two teams' logo strings and four scores, a first and a second value
 * for each team. ParseUtility.parseListTreeKnockOut builds these from the bracket data and splits
 * them between two lists. The class only stores and returns the values.
 */
package com.obrera.worldcup.objects;

public class KnockOutObj {
    private String mLogoTeamOnce;
    private String mLogoTeamTwo;
    /**
     * Declared in a different order from the constructor parameters. The assignments match by
     * name, so this order has no effect.
     */
    private int scoreTeamTwoFirt;
    private int scoreTeamOneFirt;
    private int scoreTeamOneSecond;
    private int scoreTeamTwoSecond;

    /**
     * Takes scores as team one first, team two first, team one second and team two second, the
     * order parseListTreeKnockOut passes its team_1/team_2 first and second fields. From that
     * parser, a score of 1000 means the server sent "", "?" or "null".
     */
    public KnockOutObj(String mLogoTeamOnce, String mLogoTeamTwo,
                       int scoreTeamOneFirt, int scoreTeamTwoFirt, int scoreTeamOneSecond,
                       int scoreTeamTwoSecond) {
        this.mLogoTeamOnce = mLogoTeamOnce;
        this.mLogoTeamTwo = mLogoTeamTwo;
        this.scoreTeamTwoFirt = scoreTeamTwoFirt;
        this.scoreTeamOneFirt = scoreTeamOneFirt;
        this.scoreTeamOneSecond = scoreTeamOneSecond;
        this.scoreTeamTwoSecond = scoreTeamTwoSecond;
    }

    public String getmLogoTeamOnce() {
        return mLogoTeamOnce;
    }

    public void setmLogoTeamOnce(String mLogoTeamOnce) {
        this.mLogoTeamOnce = mLogoTeamOnce;
    }

    public String getmLogoTeamTwo() {
        return mLogoTeamTwo;
    }

    public void setmLogoTeamTwo(String mLogoTeamTwo) {
        this.mLogoTeamTwo = mLogoTeamTwo;
    }

    public int getScoreTeamOneSecond() {
        return scoreTeamOneSecond;
    }

    public void setScoreTeamOneSecond(int scoreTeamOneSecond) {
        this.scoreTeamOneSecond = scoreTeamOneSecond;
    }

    public int getScoreTeamTwoFirt() {
        return scoreTeamTwoFirt;
    }

    public void setScoreTeamTwoFirt(int scoreTeamTwoFirt) {
        this.scoreTeamTwoFirt = scoreTeamTwoFirt;
    }

    public int getScoreTeamOneFirt() {
        return scoreTeamOneFirt;
    }

    public void setScoreTeamOneFirt(int scoreTeamOneFirt) {
        this.scoreTeamOneFirt = scoreTeamOneFirt;
    }

    public int getScoreTeamTwoSecond() {
        return scoreTeamTwoSecond;
    }

    public void setScoreTeamTwoSecond(int scoreTeamTwoSecond) {
        this.scoreTeamTwoSecond = scoreTeamTwoSecond;
    }

}

/*
 * Describes one player in a match line-up, built by ParseUtility.parseJsonLineUp from each "data"
 * entry: name, position, number text, and the match and club ids.
 */
package com.obrera.worldcup.objects;

public class LineUpObj {
    private String namePlayer;
    private String position ;
    private int idMatch;
    private int idClub;
    /**
     * Kept as the server's text, with no numeric parsing.
     */
    private String number;


    /**
     * idMatch comes before idClub among the arguments, the same order in which parseJsonLineUp
     * reads matchId and clubId.
     */
    public LineUpObj(String namePlayer, String position, int idMatch, int idClub, String number) {
        this.namePlayer = namePlayer;
        this.position = position;
        this.idClub = idClub;
        this.idMatch = idMatch;
        this.number = number;

    }

    public String getNamePlayer() {
        return namePlayer;
    }

    public void setNamePlayer(String namePlayer) {
        this.namePlayer = namePlayer;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIdClub() {
        return idClub;
    }

    public void setIdClub(int idClub) {
        this.idClub = idClub;
    }

    public int getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(int idMatch) {
        this.idMatch = idMatch;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Writes the same number field that getNumber returns.
     */
    public void setNumberOne(String numberOne) {
        this.number = numberOne;
    }


}

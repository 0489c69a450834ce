// Stand-in for the TRom user profile that the TWS account service sends.
package TRom.paceprofile;

public class UserProfile {

    private long rom_id;

    private int height;

    public UserProfile(long rom_id, int height) {
        this.rom_id = rom_id;
        this.height = height;
    }

    public long getRom_id() {
        return rom_id;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "UserProfile{rom_id=" + rom_id + ", height=" + height + "}";
    }
}

/*
 * Describes one category by its sort order, type, name and category type.
 */
package ai.cyvato.si_script.bean.evnedor;

public class EvneDorType {
    public int catType;
    public int sort;
    public int type;
    public String typeName;
    public EvneDorType(int sort, int type, String typeName, int catType){
        this.sort = sort;
        this.type = type;
        this.typeName = typeName;
        this.catType = catType;
    }
    /**
     * Leaves every int at 0 and typeName as null, to be filled in later.
     */
    public EvneDorType() {

    }
}

// Stand-in of the Recruits mod's AbstractRecruitEntity: its orders and ownership, stored and
// answered, nothing more.
package com.talhanation.recruits.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import java.util.Optional;
import java.util.UUID;

public abstract class AbstractRecruitEntity extends PathfinderMob {
    private boolean shouldFollow;
    private boolean shouldHoldPos;
    private boolean shouldMovePos;
    private boolean shouldRest;
    private BlockPos movePos;
    private int state;
    private boolean isOwned;
    private UUID ownerUUID;
    private UUID groupUUID;

    protected AbstractRecruitEntity(EntityType<? extends AbstractRecruitEntity> type, Level level) {
        super(type, level);
    }

    public boolean getShouldFollow() {
        return shouldFollow;
    }

    public void setShouldFollow(boolean shouldFollow) {
        this.shouldFollow = shouldFollow;
    }

    public boolean getShouldHoldPos() {
        return shouldHoldPos;
    }

    public void setShouldHoldPos(boolean shouldHoldPos) {
        this.shouldHoldPos = shouldHoldPos;
    }

    public boolean getShouldMovePos() {
        return shouldMovePos;
    }

    public void setShouldMovePos(boolean shouldMovePos) {
        this.shouldMovePos = shouldMovePos;
    }

    public BlockPos getMovePos() {
        return movePos;
    }

    public void setMovePos(BlockPos movePos) {
        this.movePos = movePos;
    }

    public boolean getShouldRest() {
        return shouldRest;
    }

    public int getState() {
        return state;
    }

    public boolean getIsOwned() {
        return isOwned;
    }

    public void setIsOwned(boolean isOwned) {
        this.isOwned = isOwned;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(Optional<UUID> ownerUUID) {
        this.ownerUUID = ownerUUID.orElse(null);
    }

    public Optional<UUID> getGroupUUID() {
        return Optional.ofNullable(groupUUID);
    }
}

ALTER TABLE protected_object DROP COLUMN directory;
